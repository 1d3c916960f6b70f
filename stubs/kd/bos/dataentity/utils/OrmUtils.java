// Stand-in for the host platform's OrmUtils: a Java class is its own data entity type.
package kd.bos.dataentity.utils;

public class OrmUtils {
    public static Class<?> getDataEntityType(Class<?> type) { return type; }
}
