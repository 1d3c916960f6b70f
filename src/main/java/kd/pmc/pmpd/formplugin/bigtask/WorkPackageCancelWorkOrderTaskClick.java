/*
 * Shows the result of a finished cancel-work-order big task. The data payload is turned into text,
 * deserialized into an OperationResult and shown on the main view through OperationHelper for the
 * cancelworkorder operation of pmpd_exec_workpack.
 */
package kd.pmc.pmpd.formplugin.bigtask;

import kd.bos.dataentity.serialization.DataEntitySerializer;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.entity.operate.result.OperationResult;
import kd.pmc.pmpd.business.helper.OperationHelper;
import kd.pmc.pmpd.common.bigtask.AbstractBigTaskClick;

public class WorkPackageCancelWorkOrderTaskClick extends AbstractBigTaskClick {

    @Override
    protected void showSuccessMessage(Object data) {
        OperationResult operationResult = (OperationResult) DataEntitySerializer.deSerializerFromString(String.valueOf(data), OrmUtils.getDataEntityType(OperationResult.class));
        OperationHelper.showOperationResult(getMainView(), operationResult, "pmpd_exec_workpack", "cancelworkorder");
    }
}
