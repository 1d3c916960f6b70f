// Stand-in for the host platform's ORM.
package kd.bos.orm;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ORM {
    public static ORM create() { return new ORM(); }
    public int count(String algoKey, String entityName, QFilter[] filters) { return BusinessDataServiceHelper.load(entityName, "id", filters).length; }
}
