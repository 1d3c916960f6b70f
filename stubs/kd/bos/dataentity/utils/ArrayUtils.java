// Stand-in for the host platform's ArrayUtils.
package kd.bos.dataentity.utils;

public class ArrayUtils {
    public static boolean isNotEmpty(Object[] array) { return array != null && array.length > 0; }
    public static boolean isEmpty(int[] array) { return array == null || array.length == 0; }
}
