/*
 * Turns an operation result into one notification on the view: a success message with the
 * operation key formatted in, or else every error and validation message of the result.
 */
package kd.pmc.pmpd.business.helper;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IFormView;

public class OperationHelper {

    /**
     * 全部成功时提示成功，否则列出失败数据的错误信息
     */
    public static void showOperationResult(IFormView view, OperationResult result, String entityNumber, String operateKey) {
        if (result.isSuccess()) {
            view.showSuccessNotification(String.format(ResManager.loadKDString("%s执行成功。", "OperationHelper_0", "mmc-pmpd-business"), operateKey));
        } else {
            // The messages are joined one per line.
            view.showErrorNotification(String.join("\n", result.getAllErrorOrValidateInfo()));
        }
    }
}
