// Stand-in for the host platform's MainEntityType.
package kd.bos.entity;

public class MainEntityType extends EntityType {
    private final String appId;

    public MainEntityType(String name, String appId, String dbRouteKey) {
        super(name, dbRouteKey);
        this.appId = appId;
    }

    public String getAppId() { return appId; }
}
