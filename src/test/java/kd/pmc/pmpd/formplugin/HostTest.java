/*
 * Base for the form tests. Before each test it empties the shared data store and the recorded call
 * lists. It offers builders for rows from alternating name and value arguments, plus helpers that
 * open a new form with initial values or open a saved bill in edit status.
 */
package kd.pmc.pmpd.formplugin;

import java.util.Collections;

import org.junit.Before;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.plugin.YzjContextMenuClickPlugin;
import kd.bos.service.operation.OperationService;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** Opens forms through the stand-in host on an emptied store. */
public abstract class HostTest {

    @Before
    public void emptyStore() {
        // These stores are static and shared, so without clearing them, rows saved or calls logged
        // by one test would show up in the next.
        BusinessDataServiceHelper.STORE.clear();
        YzjContextMenuClickPlugin.CALLS.clear();
        OperationService.CALLS.clear();
    }

    protected static DynamicObject row(Object... namesAndValues) {
        DynamicObject row = new DynamicObject();
        // Arguments are read in pairs with the name first; an odd count throws
        // ArrayIndexOutOfBoundsException and a name that isn't a String throws ClassCastException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    protected static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        Collections.addAll(collection, rows);
        return collection;
    }

    protected static IFormView open(String formId, Object... initNamesAndValues) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        for (int i = 0; i < initNamesAndValues.length; i += 2) {
            parameter.initValues.put((String) initNamesAndValues[i], initNamesAndValues[i + 1]);
        }
        return IFormView.open(parameter, null);
    }

    protected static IFormView openSaved(String formId, Object pk) {
        BillShowParameter parameter = new BillShowParameter();
        parameter.setFormId(formId);
        parameter.setPkId(pk);
        parameter.setStatus(OperationStatus.EDIT);
        return IFormView.open(parameter, null);
    }
}
