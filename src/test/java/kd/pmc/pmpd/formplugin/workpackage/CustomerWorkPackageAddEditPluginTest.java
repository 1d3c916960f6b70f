/*
 * Exercises how a customer work package entry bill numbers itself and its offer and execute rows,
 * reading the bills saved with entries in the shared store. The header number follows the parent's
 * number, and a new row gets the next version. Type B appends an add number to the highest saved
 * version, and appending without any saved version is refused.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.pmc.pmpd.formplugin.HostTest;

public class CustomerWorkPackageAddEditPluginTest extends HostTest {

    private static void saveEntryBill(long id, long parent, boolean write, String version, String addNo) {
        BusinessDataServiceHelper.save("pmpd_customer_workpkg_inh", row("id", id, "parent", parent, "write", write,
                "offerentry", rows(row("pkgversion", version, "pkgaddno", addNo))));
    }

    private static IFormView push(Object parent) {
        // These are the same initial values that a push from the parent supplies.
        return open("pmpd_customer_workpkg_inh", "billno", "AHUA", "parent", parent, "write", false, "org", row("id", 100L));
    }

    private static void assertOffer(IDataModel model, String version, String addNo) {
        assertEquals(Arrays.asList(version, addNo), Arrays.asList(model.getValue("pkgversion", 0), model.getValue("pkgaddno", 0)));
    }

    @Test
    public void aPushedBillIsNumberedAfterItsParentAndItsRowGetsTheNextVersion() {
        saveEntryBill(2L, 1L, false, "V1", "V1.1");
        saveEntryBill(3L, 1L, true, "V7", null);
        // Bill 3 has the same parent but write set to true, and bill 4 has another parent.
        saveEntryBill(4L, 9L, false, "V8", null);
        IDataModel model = push(1L).getModel();
        // Both saved bills of parent 1 count toward the sequence whatever their write flag, so the
        // new bill is the third.
        assertEquals("AHUA-003", model.getValue("billno"));
        assertFalse(model.getDataChanged());
        model.createNewEntryRow("offerentry");
        assertTrue(((String) model.getValue("pkgno", 0)).matches("\\d{6}"));
        // V7 from bill 3 and V8 from bill 4 are not siblings, so the next version after V1 is V2.
        assertOffer(model, "V2", null);
        model.setValue("pkgcreatetype", "B", 0);
        model.createNewEntryRow("offerentry");
        assertOffer(model, "V1", "V1.2");
        model.setValue("pkgcreatetype", "B", 1);
        // The second row also gets V1.2 because only saved bills are read, not row 0 of this
        // unsaved bill.
        assertEquals(Arrays.asList("V1", "V1.2"), Arrays.asList(model.getValue("pkgversion", 1), model.getValue("pkgaddno", 1)));
    }

    @Test
    public void createTypeAGivesTheNextVersionAndBAppendsToTheHighest() {
        saveEntryBill(2L, 1L, false, "V3", "V3.2");
        saveEntryBill(3L, 1L, false, "V3", "V3.1");
        saveEntryBill(4L, 1L, false, "V10", null);
        saveEntryBill(5L, 1L, false, "V2", "V2.5");
        IDataModel model = push(1L).getModel();
        model.createNewEntryRow("offerentry");
        model.setValue("pkgcreatetype", "B", 0);
        // V10 outranks V3 numerically and has no add number yet, so B gives V10.1; type A then
        // gives V11.
        assertOffer(model, "V10", "V10.1");
        model.setValue("pkgcreatetype", "A", 0);
        assertOffer(model, "V11", null);
        // The store is emptied and refilled, and the next type change reads it again: only V3.2 is
        // left, so B gives V3.3.
        BusinessDataServiceHelper.STORE.clear();
        saveEntryBill(2L, 1L, false, "V3", "V3.2");
        model.setValue("pkgcreatetype", "B", 0);
        assertOffer(model, "V3", "V3.3");

        model.createNewEntryRow("executeentry");
        // No bill has execute rows, so the query returns null; the row starts at V1, and B may
        // still append V1.1.
        assertEquals("V1", model.getValue("exepkgversion", 0));
        model.setValue("exepkgcreatetype", "B", 0);
        assertEquals(Arrays.asList("V1", "V1.1"), Arrays.asList(model.getValue("exepkgversion", 0), model.getValue("exepkgaddno", 0)));
    }

    @Test
    public void appendingWithoutASavedVersionIsRefusedAndClearsTheVersion() {
        saveEntryBill(2L, 1L, false, null, null);
        IFormView view = push(1L);
        view.getModel().createNewEntryRow("offerentry");
        view.getModel().setValue("pkgcreatetype", "B", 0);
        // A saved row with no version yields an entry with null fields, so B is refused and both
        // fields are cleared.
        assertOffer(view.getModel(), null, null);
        assertEquals(Collections.singletonList("tip: 没有可追加版本不能追加。"), view.notifications);
    }

    @Test
    public void withoutParentTheFirstNumberAndFromTheReportOneNumberedOfferRow() {
        assertEquals("AHUA-001", push(null).getModel().getValue("billno"));
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("pmpd_customer_workpkg_inh");
        parameter.setCustomParams(Collections.singletonMap("showreport", true));
        IDataModel model = IFormView.open(parameter, null).getModel();
        // Opened from the report with showreport, the bill starts with one numbered offer row at
        // V1.
        assertEquals(1, model.getEntryRowCount("offerentry"));
        assertTrue(((String) model.getValue("pkgno", 0)).matches("\\d{6}"));
        assertOffer(model, "V1", null);
    }
}
