// Stand-in for the host platform's OperationService: each id stored under the entity succeeds, any other fails; calls are recorded.
package kd.bos.service.operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.serialization.DataEntitySerializer;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OperationService {
    public static final List<Object[]> CALLS = Collections.synchronizedList(new ArrayList<>());

    public String invokeOperation(String operationKey, String entityNumber, Object[] ids, OperateOption option) {
        CALLS.add(new Object[]{operationKey, entityNumber, ids, option});
        OperationResult result = new OperationResult();
        for (Object id : ids) {
            if (QueryServiceHelper.exists(entityNumber, new QFilter[]{new QFilter("id", "=", id)})) {
                result.getSuccessPkIds().add(id);
            } else {
                result.getValidateResult().getErrors().add("数据不存在：" + id);
            }
        }
        return DataEntitySerializer.serializerToString(result);
    }
}
