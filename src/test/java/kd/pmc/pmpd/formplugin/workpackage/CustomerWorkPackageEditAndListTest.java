/*
 * Covers the customer work package bill and its list: project org defaulting and F7 filtering,
 * offer and execute row numbering, and the single-row rule. It also covers opening an entry row's
 * incremental package by hyperlink, and which prepush calls go on to push.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import kd.bos.db.DB;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.IFormView;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.BasedataEdit;
import kd.bos.list.BillList;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.pmc.pmpd.formplugin.HostTest;

public class CustomerWorkPackageEditAndListTest extends HostTest {

    private static Object lastOpenedPk(IFormView view) {
        // The last child view is the form most recently opened from this view.
        return view.children.get(view.children.size() - 1).getModel().getDataEntity().getPkValue();
    }

    /** The list of saved bills 1 and the package, whose entry row of bill 1 in the table names the package. */
    private static IFormView openList(String table, long entryId, long packageId) {
        BusinessDataServiceHelper.save("pmpd_customer_workpkg", row("id", 1L), row("id", packageId));
        // The entry row links bill 1 to the package through faddpkgid, which the list reads by
        // fentryid.
        DB.execute(null, "INSERT INTO " + table + " (fentryid, fid, faddpkgid) VALUES (?, 1, ?)", new Object[]{entryId, packageId});
        return open("pmpd_customer_workpkg_list");
    }

    @Test
    public void theBillLimitsProjectOrgsNumbersItsRowAndOpensTheIncrementalPackage() {
        BusinessDataServiceHelper.save("bos_org_structure",
                row("id", 1L, "org", row("id", 11L, "enable", true), "isctrlunit", true, "isfreeze", false, "view", row("number", "ProjectManageSchemeDefault")),
                row("id", 2L, "org", row("id", 12L, "enable", true), "isctrlunit", true, "isfreeze", true, "view", row("number", "ProjectManageSchemeDefault")));
        BusinessDataServiceHelper.save("pmpd_customer_workpkg", row("id", 77L));
        IFormView view = open("pmpd_customer_workpkg", "org", row("id", 100L));
        IDataModel model = view.getModel();
        // The project org defaults to the org passed in.
        assertEquals(100L, model.getValue("projectorg_id"));
        List<QFilter> filters = view.<BasedataEdit>getControl("projectorg").openF7();
        // The F7 filter accepts org 11 and rejects the frozen org 12.
        assertTrue(filters.get(0).test(row("id", 11L)) && !filters.get(0).test(row("id", 12L)));

        view.invokeOperation("newofferentry");
        assertTrue(((String) model.getValue("pkgno", 0)).matches("\\d{6}"));
        assertEquals("V1", model.getValue("pkgversion", 0));
        model.setValue("addpkg", 77L, 0);
        view.<EntryGrid>getControl("offerentry").hyperLinkClick("pkgno", 0);
        // With addpkg set, clicking the row's number opens package 77 rather than the bill.
        assertEquals(77L, lastOpenedPk(view));
    }

    @Test
    public void theBillRefusesASecondRowAndPushesOnlyAfterAValidPrepush() {
        // Without an org, the F7 gets no filters.
        assertTrue(open("pmpd_customer_workpkg").<BasedataEdit>getControl("projectorg").openF7().isEmpty());
        IFormView view = open("pmpd_customer_workpkg", "executeentry", rows(row(), row()));
        IDataModel model = view.getModel();
        assertEquals(Arrays.asList("V1", "V1"), Arrays.asList(model.getValue("exepkgversion", 0), model.getValue("exepkgversion", 1)));
        // Each initial execute row gets version V1 and its own number.
        assertFalse(model.getValue("exepkgno", 0).equals(model.getValue("exepkgno", 1)));
        view.invokeOperation("newexeentry");
        // A new execute row is refused with a tip, so the count stays at two.
        assertEquals(2, model.getEntryRowCount("executeentry"));
        view.<EntryGrid>getControl("executeentry").hyperLinkClick("exepkgno", 0);
        view.invokeOperation("prepush");
        assertEquals(Arrays.asList("tip: 只允许新增一条数据。", "tip: 不是增量工作包。"), view.notifications);
        // The tips come from the refused row and from clicking a row without a package; prepush on
        // this unsaved bill does not continue to push.
        assertEquals(Collections.singletonList("prepush"), view.operations);

        BusinessDataServiceHelper.save("pmpd_customer_workpkg", row("id", 5L));
        IFormView saved = openSaved("pmpd_customer_workpkg", 5L);
        saved.invokeOperation("prepush");
        // On a saved bill, prepush is followed by push.
        assertEquals(Arrays.asList("prepush", "push"), saved.operations);
    }

    @Test
    public void theListOpensTheIncrementalPackageOfTheClickedEntryRow() {
        IFormView list = openList("t_pmpd_workpkg_offer", 501L, 77L);
        BillList bills = list.getControl("billlistap");
        // Entry 501 links package 77, so the list opens that package.
        bills.hyperLinkClick("pkgno", new ListSelectedRow(1L, 501L));
        assertEquals(77L, lastOpenedPk(list));
        bills.selectRows(1L);
        list.invokeOperation("prepush");
        bills.selectRows(3L);
        list.invokeOperation("prepush");
        // Bill 1 exists, so its prepush leads to push; bill 3 was never saved and stops at
        // prepush.
        assertEquals(Arrays.asList("prepush", "push", "prepush"), list.operations);
    }

    @Test
    public void aRowWithoutPackageOrAnotherFieldOpensTheRowsBill() {
        IFormView list = openList("t_pmpd_workpkg_execute", 601L, 78L);
        BillList bills = list.getControl("billlistap");
        bills.hyperLinkClick("exepkgno", new ListSelectedRow(1L, 602L));
        // Entry 602 has no row in the table, so the click falls back to bill 1.
        assertEquals(1L, lastOpenedPk(list));
        bills.hyperLinkClick("billno", new ListSelectedRow(1L, 601L));
        // A click on any other field, such as billno, opens the bill even when its entry has a
        // package.
        assertEquals(1L, lastOpenedPk(list));
        bills.hyperLinkClick("exepkgno", new ListSelectedRow(1L, 601L));
        // Entry 601 links package 78, which the click opens.
        assertEquals(78L, lastOpenedPk(list));
    }
}
