/*
 * Small form helpers: one joins field names into the comma-separated select list that the query
 * services take, and the other opens a bill by primary key in a chosen status from a given view.
 */
package kd.pmc.pmbd.common.util;

import java.util.Map;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.form.IFormView;

public class CommonUtils {

    /**
     * 拼接查询字段，如 ("name", "phone") 得到 "name,phone"
     */
    public static String getSelects(String... fields) {
        // Passing no fields gives an empty string.
        return String.join(",", fields);
    }

    /**
     * 以指定状态打开单据，主键与自定义参数一并传入
     */
    public static void showLogForm(String formId, OperationStatus status, Object pkId, Map<String, Object> customParams, IFormView view) {
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId(formId);
        showParameter.setStatus(status);
        showParameter.setPkId(pkId);
        showParameter.setCustomParams(customParams);
        view.showForm(showParameter);
    }
}
