// Stand-in for the host platform's DispatchServiceHelper.
package kd.bos.servicehelper;

import kd.bos.dataentity.OperateOption;
import kd.bos.service.operation.OperationService;

public class DispatchServiceHelper {
    @SuppressWarnings("unchecked")
    public static <T> T invokeBOSService(String appId, String serviceName, String methodName, Object... params) {
        // Only OperationService.invokeOperation is served; the platform dispatches any named
        // service.
        if (!"OperationService".equals(serviceName) || !"invokeOperation".equals(methodName)) {
            throw new IllegalArgumentException(appId + ": " + serviceName + "." + methodName);
        }
        return (T) new OperationService().invokeOperation((String) params[0], (String) params[1], (Object[]) params[2], (OperateOption) params[3]);
    }
}
