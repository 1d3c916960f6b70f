// Stand-in for the host platform's DispatchServiceHelper.
package kd.bos.servicehelper;

import java.lang.reflect.Method;

import kd.bos.service.operation.OperationService;
public class DispatchServiceHelper {
    @SuppressWarnings("unchecked")

    public static <T> T invokeBOSService(String appId, String serviceName, String methodName, Object... params) {
        if (OperationService.class.getSimpleName().equals(serviceName)) {
            for (Method method : OperationService.class.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                    try {
                        return (T) method.invoke(new OperationService(), params);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(appId + ": " + serviceName + "." + methodName);
    }
}
