// Stand-in for the host platform's DynamicObject.
package kd.bos.dataentity.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.EntryProp;

public class DynamicObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject() { this(null); }

    public DynamicObject(DynamicObjectType type) {
        if (type != null) {
            for (DynamicProperty property : type.getProperties()) {
                if (property instanceof EntryProp) {
                    values.put(property.getName(), new DynamicObjectCollection(((EntryProp) property).getDynamicCollectionItemPropertyType()));
                }
            }
        }
    }

    public DynamicObject set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = get(name.substring(0, dot));
            return head instanceof DynamicObject ? ((DynamicObject) head).get(name.substring(dot + 1)) : null;
        }
        Object reference = name.endsWith("_id") ? values.get(name.substring(0, name.length() - 3)) : null;
        return reference instanceof DynamicObject ? ((DynamicObject) reference).getPkValue() : null;
    }

    public Object get(int index) { return new ArrayList<>(values.values()).get(index); }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public String getString(int index) {
        Object value = get(index);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = get(name);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public Object getPkValue() { return get("id"); }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = get(name);
        if (value == null) {
            value = new DynamicObjectCollection();
            values.put(name, value);
        }
        return (DynamicObjectCollection) value;
    }
}
