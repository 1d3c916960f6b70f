// Stand-in for the host platform's ListView.
package kd.bos.mvc.list;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.list.BillList;

public class ListView extends IFormView {
    public IDataModel getListModel() { return getModel(); }
    @Override
    protected Object[] operationIds() { return this.<BillList>getControl("billlistap").getSelectedRows().getPrimaryKeyValues(); }
}
