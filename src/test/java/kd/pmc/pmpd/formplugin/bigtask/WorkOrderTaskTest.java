/*
 * Runs the generate and cancel work-order background tasks and checks what they leave behind. The
 * checks cover the progress reports, a cleared cache entry, the single operation call on
 * pmpd_exec_workpack with its options, and the custom data that the cancel task's click handler
 * turns into notifications.
 */
package kd.pmc.pmpd.formplugin.bigtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.serialization.DataEntitySerializer;
import kd.bos.entity.cache.AppCache;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IFormView;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.service.operation.OperationService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.pmc.pmpd.common.bigtask.BigTaskHelper;
import kd.pmc.pmpd.formplugin.HostTest;

public class WorkOrderTaskTest extends HostTest {

    private static Map<String, Object> run(AbstractTask task, String sortedIds) {
        // The task id includes the ids text, so a run with null ids uses "task-null".
        task.setTaskId("task-" + sortedIds);
        // Null ids text means the parameter map has no sortedIds key at all.
        task.execute(new RequestContext(), sortedIds == null ? Collections.emptyMap() : Collections.singletonMap("sortedIds", sortedIds));
        assertEquals(0, (int) task.progress.get(0));
        for (int i = 1; i < task.progress.size(); i++) {
            // After a first report of 0, each further report rises by 10 and stops at 99; for
            // example, the report at index 11 is min(110, 99) = 99.
            assertEquals(Math.min(i * 10, 99), (int) task.progress.get(i));
        }
        // The task must remove its cache entry under its task id once it is done.
        assertNull(AppCache.get("pmpd").get("task-" + sortedIds, String.class));
        return task.customData;
    }

    private static OperateOption option(String operationKey) {
        // Only the first recorded operation call is checked: its operation key, its entity, and at
        // index 3 its option, which must turn intent locks off.
        Object[] call = OperationService.CALLS.get(0);
        assertEquals(Arrays.asList(operationKey, "pmpd_exec_workpack"), Arrays.asList(call[0], call[1]));
        OperateOption option = (OperateOption) call[3];
        assertEquals("false", option.getVariableValue("isOpenIntentLocks"));
        return option;
    }

    @Test
    public void generatingRunsTheOperationOnTheGivenIds() {
        BusinessDataServiceHelper.save("pmpd_exec_workpack", row("id", 1L), row("id", 2L));
        Map<String, Object> data = run(new WorkPackageGenerateWorkOrderTask(), "[1,2,3]");
        assertEquals(BigTaskHelper.SUCCESS, data.get(BigTaskHelper.STATUS));
        OperationResult result = (OperationResult) DataEntitySerializer.deSerializerFromString((String) data.get(BigTaskHelper.DATA), OperationResult.class);
        // Ids 1 and 2 exist and succeed, while the missing id 3 becomes the one error; the task
        // status still stays success, with the result serialized into the data entry.
        assertEquals("[1, 2]", result.getSuccessPkIds().toString());
        assertEquals(Collections.singletonList("数据不存在：3"), result.getAllErrorOrValidateInfo());
        assertEquals("[1,2,3]", option("generatemroorder").getVariableValue("sortedIds"));
    }

    @Test
    public void generatingWithoutIdsWarnsAndRunsNothing() {
        Map<String, Object> data = run(new WorkPackageGenerateWorkOrderTask(), null);
        // The whole map must equal the helper's warn map, so both the task name and the message
        // are fixed.
        assertEquals(BigTaskHelper.warn("生成工单", "没有可以执行的数据。"), data);
        assertTrue(OperationService.CALLS.isEmpty());
    }

    @Test
    public void cancellingShowsItsResultWhenTheFinishedTaskIsClicked() {
        BusinessDataServiceHelper.save("pmpd_exec_workpack", row("id", 1L));
        IFormView main = open("pmpd_tallylist_rpt");
        WorkPackageCancelWorkOrderTaskClick click = new WorkPackageCancelWorkOrderTaskClick();
        click.click(main, run(new WorkPackageCancelWorkOrderTask(), "[1,4]"));
        // Unlike generating, cancelling does not pass sortedIds on in the option.
        assertNull(option("cancelworkorder").getVariableValue("sortedIds"));
        click.click(main, run(new WorkPackageCancelWorkOrderTask(), "[1]"));
        click.click(main, run(new WorkPackageCancelWorkOrderTask(), " "));
        click.click(main, BigTaskHelper.fail("取消工单", "timeout"));
        // In order: the missing id 4 gives an error, id 1 alone gives the standard success text,
        // blank ids text gives the warn tip, and a fail map gives an error with its message.
        assertEquals(Arrays.asList("error: 数据不存在：4", "success: cancelworkorder执行成功。", "tip: 没有可以执行的数据。", "error: timeout"),
                main.notifications);
    }
}
