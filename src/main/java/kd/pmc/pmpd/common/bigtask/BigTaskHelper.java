/*
 * Builds the three-entry map that a background task hands back, and defines the keys and status
 * values that AbstractBigTaskClick reads when the finished task is clicked. The success, warn and
 * fail factories differ only in the status they store.
 */
package kd.pmc.pmpd.common.bigtask;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台任务反馈给平台的自定义数据：任务名、结果状态与内容
 */
public class BigTaskHelper {
    public static final String TASK_NAME = "taskname";
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public static final String SUCCESS = "success";
    public static final String WARN = "warn";
    public static final String FAIL = "fail";

    public static Map<String, Object> success(String taskName, String data) {
        return customData(taskName, SUCCESS, data);
    }

    public static Map<String, Object> warn(String taskName, String message) {
        return customData(taskName, WARN, message);
    }

    public static Map<String, Object> fail(String taskName, String message) {
        return customData(taskName, FAIL, message);
    }

    private static Map<String, Object> customData(String taskName, String status, String data) {
        // A capacity of 4 holds the three entries under the default load factor without resizing.
        Map<String, Object> customData = new HashMap<>(4);
        customData.put(TASK_NAME, taskName);
        customData.put(STATUS, status);
        customData.put(DATA, data);
        return customData;
    }
}
