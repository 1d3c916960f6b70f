// Stand-in for the host platform's DynamicProperty.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.DynamicObject;

public class DynamicProperty {
    private final String name;

    public DynamicProperty(String name) { this.name = name; }
    public String getName() { return name; }
    public void setValueFast(Object dataEntity, Object value) { ((DynamicObject) dataEntity).set(name, value); }
}
