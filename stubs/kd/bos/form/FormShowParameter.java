// Stand-in for the host platform's FormShowParameter.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;

public class FormShowParameter {
    public final Map<String, Object> initValues = new HashMap<>();
    private final OpenStyle openStyle = new OpenStyle();
    private Map<String, Object> customParams = new HashMap<>();
    private String formId;
    private String parentPageId;
    private OperationStatus status = OperationStatus.ADDNEW;
    private CloseCallBack closeCallBack;

    public String getFormId() { return formId; }
    public void setFormId(String formId) { this.formId = formId; }
    public void setParentPageId(String parentPageId) { this.parentPageId = parentPageId; }
    public OperationStatus getStatus() { return status; }
    public void setStatus(OperationStatus status) { this.status = status; }
    public OpenStyle getOpenStyle() { return openStyle; }
    public Object getCustomParam(String key) { return customParams.get(key); }
    public void setCustomParams(Map<String, Object> customParams) { this.customParams = customParams; }
    public CloseCallBack getCloseCallBack() { return closeCallBack; }
    public void setCloseCallBack(CloseCallBack closeCallBack) { this.closeCallBack = closeCallBack; }
    public void setHasRight(boolean hasRight) { }
}
