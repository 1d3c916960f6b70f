/*
 * Checks the batch process dialog of the version report, which writes a chosen process result into
 * the selected entry rows. It also checks the tally summary form, which takes its quantities from
 * the page cache of the report that opens it.
 */
package kd.pmc.pmpd.formplugin.workpackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Button;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Toolbar;
import kd.pmc.pmpd.common.helper.TallyListServiceHelper;
import kd.pmc.pmpd.formplugin.HostTest;

public class ReportFormsTest extends HostTest {

    @Test
    public void theBatchDialogFillsTheProcessResultOfTheSelectedRows() {
        IFormView report = open("pmpd_workpkg_version_rpt");
        IDataModel model = report.getModel();
        for (int i = 0; i < 3; i++) {
            model.createNewEntryRow("subentryentity");
        }
        Toolbar toolbar = report.getControl("advcontoolbarap");
        toolbar.click("bar_batch_process", null);
        // With no row selected, the batch button only shows a tip.
        assertEquals(Collections.singletonList("tip: 请选择要执行的数据。"), report.notifications);
        EntryGrid grid = report.getControl("subentryentity");
        grid.selectRows(new int[]{0, 2}, 0);
        toolbar.click("bar_batch_process", null);
        report.children.get(0).close();
        // Closing the first dialog without OK writes nothing.
        assertNull(model.getValue("processresult", 0));
        toolbar.click("bar_batch_process", null);
        // The second dialog is child 1, since the closed dialog stays in the list of children.
        IFormView dialog = report.children.get(1);
        assertEquals(ShowType.Modal, dialog.getFormShowParameter().getOpenStyle().getShowType());
        ILocaleString result = new ILocaleString("已处理");
        dialog.getModel().setValue("processresult", result);
        dialog.<Button>getControl("btnok").click();
        // OK writes the result into rows 0 and 2 only, and the selection stays as it was.
        assertEquals(Arrays.asList(result, null, result), Arrays.asList(model.getValue("processresult", 0),
                model.getValue("processresult", 1), model.getValue("processresult", 2)));
        assertArrayEquals(new int[]{0, 2}, grid.getSelectRows());
    }

    @Test
    public void theSummaryTakesTheReportsQuantities() {
        IFormView report = open("pmpd_tallylist_rpt");
        report.getPageCache().put(TallyListServiceHelper.SUMMARY_QTY_CACHE, "{\"totalqty\": 5, \"doneqty\": 3}");
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("pmpd_tallylist_summary");
        report.showForm(parameter);
        IDataModel summary = report.children.get(0).getModel();
        // Opened from the tally list report, the summary takes both quantities.
        assertEquals(Arrays.asList(5, 3), Arrays.asList(summary.getValue("totalqty"), summary.getValue("doneqty")));
        IFormView bill = open("pmpd_workpkg_version_rpt");
        bill.getPageCache().put(TallyListServiceHelper.SUMMARY_QTY_CACHE, "{\"totalqty\": 5}");
        bill.showForm(parameter);
        // Opened from the version report, the summary leaves totalqty empty even though the cache
        // holds it.
        assertNull(bill.children.get(0).getModel().getValue("totalqty"));
    }
}
