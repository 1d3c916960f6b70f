// Stand-in for the host platform's DynamicObjectType.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObjectType {
    private final String name;
    private final String alias;
    private final Map<String, DynamicProperty> properties = new LinkedHashMap<>();

    public DynamicObjectType(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() { return name; }
    public String getAlias() { return alias; }
    public DynamicProperty getProperty(String name) { return properties.get(name); }
    public Collection<DynamicProperty> getProperties() { return properties.values(); }
    public void addProperty(DynamicProperty property) { properties.put(property.getName(), property); }
}
