// Stand-in for the host platform's CoreMutexHelper.
package kd.bos.form.operate;

public class CoreMutexHelper {
    public static boolean isOpenIntentLocks() { return false; }
}
