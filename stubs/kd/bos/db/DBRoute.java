// Stand-in for the host platform's DBRoute.
package kd.bos.db;

public class DBRoute {
    public static DBRoute of(String routeKey) { return new DBRoute(); }
}
