// Stand-in for the host platform's EntityType.
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class EntityType extends DynamicObjectType {
    private final String dbRouteKey;

    public EntityType(String name, String dbRouteKey) {
        super(name, null);
        this.dbRouteKey = dbRouteKey;
    }

    public String getDBRouteKey() { return dbRouteKey; }
}
