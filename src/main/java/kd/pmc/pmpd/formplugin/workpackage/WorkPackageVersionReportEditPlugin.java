/*
 * Batch-fills the processing result on version report sub-entry rows. The toolbar button needs at
 * least one selected row and opens the pmpd_batch_process modal with callback id batchProcess.
 * When it closes with an ILocaleString, that value is written into processresult of every row
 * still selected. The grid is then refreshed and the selection restored.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import java.util.Arrays;
import java.util.EventObject;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;

/**
 * 工作包版本报表单据插件
 *
 */
public class WorkPackageVersionReportEditPlugin extends AbstractBillPlugIn {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Toolbar clicks from advcontoolbarap reach itemClick.
        addItemClickListeners("advcontoolbarap");
    }

    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);
        if ("bar_batch_process".equals(evt.getItemKey())) {
            EntryGrid entryGrid = this.getControl("subentryentity");
            int[] selectRows = entryGrid.getSelectRows();
            // With no row selected, a tip is shown and no dialog opens.
            if (ArrayUtils.isEmpty(selectRows)) {
                this.getView()
                    .showTipNotification(ResManager.loadKDString("请选择要执行的数据。", "WorkPackageVersionReportEditPlugin_0", "mmc-pmpd-formplugin", new Object[0]));
                return;
            }
            showBatchProcessForm();
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        String actionId = closedCallBackEvent.getActionId();
        Object returnData = closedCallBackEvent.getReturnData();
        // Closing the dialog without a multilingual string returned leaves every row unchanged.
        if ("batchProcess".equals(actionId) && returnData instanceof ILocaleString) {
            EntryGrid entryGrid = this.getControl("subentryentity");
            // The selection is read again at close time, so rows selected while the dialog is open
            // are the ones updated.
            int[] selectRowArray = entryGrid.getSelectRows();
            Set<Integer> selectRows = Arrays.stream(selectRowArray).boxed().collect(Collectors.toSet());
            // Values are written straight to the row objects with setValueFast between beginInit
            // and endInit, which is why updateView must refresh the grid afterwards.
            this.getModel().beginInit();
            DynamicObjectCollection entryEntity = this.getModel().getEntryEntity("subentryentity");
            DynamicProperty resultProp = entryEntity.getDynamicObjectType().getProperty("processresult");
            for (int i = 0; i < entryEntity.size(); i++) {
                if (selectRows.contains(i)) {
                    resultProp.setValueFast(entryEntity.get(i), returnData);
                }
            }
            this.getModel().endInit();
            this.getView().updateView("subentryentity");
            // The same rows are selected again after the refresh.
            entryGrid.selectRows(selectRowArray, -1);
        }
    }

    private void showBatchProcessForm() {
        FormShowParameter formShowParameter = new FormShowParameter();
        formShowParameter.setFormId("pmpd_batch_process");
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        formShowParameter.setHasRight(true);
        // The action id here must match the one checked in closedCallBack.
        formShowParameter.setCloseCallBack(new CloseCallBack(this, "batchProcess"));
        this.getView().showForm(formShowParameter);
    }

}
