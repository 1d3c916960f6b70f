// Stand-in for the host platform's BillList.
package kd.bos.list;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.list.plugin.AbstractListPlugin;

public class BillList extends Control {
    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    public ListSelectedRowCollection getSelectedRows() { return selectedRows; }

    public void selectRows(Object... primaryKeyValues) {
        selectedRows.clear();
        for (Object pk : primaryKeyValues) {
            selectedRows.add(new ListSelectedRow(pk, null));
        }
    }

    public void hyperLinkClick(String fieldName, ListSelectedRow row) {
        HyperLinkClickArgs args = new HyperLinkClickArgs(new BillListHyperLinkClickEvent(this, fieldName, row));
        view.getPlugins().stream().filter(AbstractListPlugin.class::isInstance)
                .forEach(plugin -> ((AbstractListPlugin) plugin).billListHyperLinkClick(args));
        if (!args.isCancel()) {
            BillShowParameter parameter = new BillShowParameter();
            parameter.setFormId(view.getModel().getDataEntityType().getName());
            parameter.setPkId(row.getPrimaryKeyValue());
            parameter.setStatus(OperationStatus.VIEW);
            view.showForm(parameter);
        }
    }
}
