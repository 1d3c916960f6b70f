// Stand-in for the host platform's IFormView: open() makes a form from pmpd-forms.json; what it shows is recorded.
package kd.bos.form;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.DataEntitySerializer;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Toolbar;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.mvc.list.ListView;
import kd.bos.mvc.report.ReportView;
import kd.bos.service.operation.OperationService;
import kd.bos.servicehelper.BusinessDataServiceHelper;

@SuppressWarnings("unchecked")
public class IFormView {
    public final List<String> notifications = new ArrayList<>();
    public final List<String> operations = new ArrayList<>();
    public final List<FormShowParameter> shownForms = new ArrayList<>();
    public final List<IFormView> children = new ArrayList<>();
    private final String pageId = UUID.randomUUID().toString();
    private final Map<String, String> pageCache = new HashMap<>();
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Control> controls = new HashMap<>();
    private Map<String, String> entryOperations;
    private FormShowParameter parameter;
    private IFormView parent;
    private IDataModel model;
    private Object returnData;

    public static IFormView open(FormShowParameter parameter, IFormView parent) {
        Map<String, Object> form = EntityMetadataCache.definition("forms", parameter.getFormId());
        String type = (String) form.get("type");
        IFormView view = "list".equals(type) ? new ListView() : "report".equals(type) ? new ReportView() : new IFormView();
        view.parameter = parameter;
        view.parent = parent;
        view.entryOperations = (Map<String, String>) form.getOrDefault("entryoperations", Collections.emptyMap());
        MainEntityType entityType = EntityMetadataCache.getDataEntityType((String) form.getOrDefault("entity", parameter.getFormId()));
        boolean isNew = parameter.getStatus() == OperationStatus.ADDNEW;
        DynamicObject data = isNew ? new DynamicObject(entityType)
                : BusinessDataServiceHelper.loadSingle(((BillShowParameter) parameter).getPkId(), entityType.getName());
        if (isNew) {
            parameter.initValues.forEach(data::set);
        }
        view.model = new IDataModel(entityType, data, view.plugins);
        ((Map<String, String>) form.getOrDefault("controls", Collections.emptyMap())).forEach((key, kind) -> {
            Control control = "BillList".equals(kind) ? new BillList() : "EntryGrid".equals(kind) ? new EntryGrid()
                    : "Button".equals(kind) ? new Button() : "Toolbar".equals(kind) ? new Toolbar() : new BasedataEdit();
            control.setKey(key);
            control.setView(view);
            view.controls.put(key, control);
        });
        for (String className : (List<String>) form.getOrDefault("plugins", Collections.emptyList())) {
            try {
                AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
                plugin.setView(view);
                view.plugins.add(plugin);
                if (view instanceof ListView) {
                    view.<Toolbar>getControl("toolbarap").addItemClickListener(plugin);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        EventObject event = new EventObject(view);
        view.plugins.forEach(plugin -> plugin.registerListener(event));
        if (isNew) {
            view.plugins.forEach(plugin -> plugin.afterCreateNewData(event));
        }
        view.plugins.forEach(plugin -> plugin.beforeBindData(event));
        view.plugins.forEach(plugin -> plugin.afterBindData(event));
        return view;
    }

    public List<AbstractFormPlugin> getPlugins() { return plugins; }
    public FormShowParameter getFormShowParameter() { return parameter; }
    public IFormView getParentView() { return parent; }
    public IDataModel getModel() { return model; }
    public <T extends Control> T getControl(String key) { return (T) controls.get(key); }
    public String getPageId() { return pageId; }
    public Map<String, String> getPageCache() { return pageCache; }
    public void showTipNotification(String message) { notifications.add("tip: " + message); }
    /**
     * The delay argument is ignored in this stub, which records the same text as the one-argument
     * form, while the platform uses it to set how long the tip stays on screen.
     */
    public void showTipNotification(String message, int delay) { showTipNotification(message); }
    public void showSuccessNotification(String message) { notifications.add("success: " + message); }
    public void showErrorNotification(String message) { notifications.add("error: " + message); }

    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
        if (EntityMetadataCache.definition("forms", parameter.getFormId()) != null) {
            children.add(open(parameter, this));
        }
    }

    public void returnDataToParent(Object returnData) { this.returnData = returnData; }

    public void close() {
        CloseCallBack callBack = parameter.getCloseCallBack();
        if (callBack != null) {
            callBack.getPlugin().closedCallBack(new ClosedCallBackEvent(this, callBack.getActionId(), returnData));
        }
    }

    /**
     * Does nothing in this stub, whereas the platform's updateView refreshes the named control on
     * the client with the model's current value.
     */
    public void updateView(String key) { }

    public OperationResult invokeOperation(String operateKey) {
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(new FormOperate(operateKey));
        plugins.forEach(plugin -> plugin.beforeDoOperation(before));
        if (before.isCancel()) {
            return null;
        }
        operations.add(operateKey);
        OperationResult result = new OperationResult();
        String entry = entryOperations.get(operateKey);
        if (entry != null) {
            model.createNewEntryRow(entry);
        } else {
            String entityName = model.getDataEntityType().getName();
            result = (OperationResult) DataEntitySerializer.deSerializerFromString(new OperationService()
                    .invokeOperation(operateKey, entityName, operationIds(), OperateOption.create()), OperationResult.class);
        }
        AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(operateKey, result);
        plugins.forEach(plugin -> plugin.afterDoOperation(after));
        return result;
    }

    protected Object[] operationIds() { return new Object[]{model.getDataEntity().getPkValue()}; }
}
