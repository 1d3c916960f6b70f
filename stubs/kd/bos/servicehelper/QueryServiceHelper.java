// Stand-in for the host platform's QueryServiceHelper.
package kd.bos.servicehelper;

import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static boolean exists(String entityName, QFilter[] filters) { return BusinessDataServiceHelper.load(entityName, "id", filters).length > 0; }
}
