/*
 * Scheduled big task that runs the cancelworkorder operation on pmpd_exec_workpack for a JSON list
 * of ids and reports progress. execute gives the operation to a shared cached thread pool. It then
 * polls the pmpd app cache once a second for a flag keyed by taskId. The worker writes that flag
 * in its finally block, whether the operation succeeded or failed. The worker reports the outcome
 * through feedbackCustomdata, and the polling thread removes the flag when it leaves.
 */
package kd.pmc.pmpd.formplugin.bigtask;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.cache.AppCache;
import kd.bos.entity.cache.IAppCache;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.form.operate.CoreMutexHelper;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.service.operation.OperationService;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.pmc.pmpd.common.bigtask.BigTaskHelper;

public class WorkPackageCancelWorkOrderTask extends AbstractTask {

    /**
     * One pool serves all runs of this task class.
     */
    private static final ThreadPool THREAD_POOL = ThreadPools.newCachedThreadPool("WorkPackageCancelWorkOrder-Worker", "pmpd");
    /**
     * This cache carries the completion signal from the worker to the polling thread, keyed by
     * taskId.
     */
    private static final IAppCache APP_CACHE = AppCache.get("pmpd");

    private static final Log LOG = LogFactory.getLog(WorkPackageCancelWorkOrderTask.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        long startTime = System.currentTimeMillis();
        feedbackProgress(0, ResManager.loadKDString("已经进入任务执行环节，开始执行任务", "WorkPackageCancelWorkOrderTask_0", "mmc-pmpd-formplugin"), null);

        String sortedIdCache = (String) map.get("sortedIds");
        // A missing or blank sortedIds parameter ends the task with a warning, before any worker
        // starts or the cache is touched.
        if (StringUtils.isBlank(sortedIdCache)) {
            feedbackCustomdata(BigTaskHelper.warn(getTaskName(), ResManager.loadKDString("没有可以执行的数据。", "WorkPackageCancelWorkOrderTask_1", "mmc-pmpd-formplugin")));
            return;
        }
        // The ids are parsed into an untyped List, and its elements go to the operation as an
        // Object array.
        List<Long> sortedIds = SerializationUtils.fromJsonString(sortedIdCache, List.class);
        THREAD_POOL.execute(() -> {
            try {
                OperateOption operateOption = OperateOption.create();
                // The current intent-lock setting is passed as a string option variable, so the
                // operation in the worker thread sees it.
                operateOption.setVariableValue("isOpenIntentLocks", String.valueOf(CoreMutexHelper.isOpenIntentLocks()));
                String operationResult = executeOperate("cancelworkorder", "pmpd_exec_workpack", sortedIds.toArray(), operateOption);
                feedbackCustomdata(BigTaskHelper.success(getTaskName(), operationResult));
            } catch (Throwable throwable) {
                // Any Throwable, errors included, is reported as a failure with its message and
                // then logged.
                feedbackCustomdata(BigTaskHelper.fail(getTaskName(), throwable.getMessage()));
                LOG.error(throwable.getMessage(), throwable);
            } finally {
                // The flag is set in finally so polling ends on success and on failure alike.
                // Without it, the loop below would never exit.
                APP_CACHE.put(taskId, "1");
            }
        });
        try {
            int progress = 0;
            while (APP_CACHE.get(taskId, String.class) == null) {
                TimeUnit.SECONDS.sleep(1);
                // Progress rises by 10 per tick: 10, 20, … 90, then jumps to 99 and stays there
                // until the flag appears. The message shows elapsed milliseconds since execute
                // began.
                progress = progress >= 90 ? 99 : progress + 10;
                feedbackProgress(progress, String.format(ResManager.loadKDString("已执行%d毫秒", "WorkPackageCancelWorkOrderTask_3", "mmc-pmpd-formplugin"),
                        System.currentTimeMillis() - startTime), null);
            }
        } catch (InterruptedException e) {
            // An interruption ends the wait and is rethrown as a KDBizException with its message.
            // Nothing here stops the worker.
            throw new KDBizException(e, new ErrorCode("mmc.pmpd.CancelWorkOrderException", "%s"), e.getMessage());
        } finally {
            // The flag is removed on every exit from the wait, normal or exceptional.
            APP_CACHE.remove(taskId);
        }
    }

    private String getTaskName() {
        return ResManager.loadKDString("取消工单", "WorkPackageCancelWorkOrderTask_2", "mmc-pmpd-formplugin");
    }

    /**
     * Looks up the entity's metadata to find its app id. It then dispatches
     * OperationService.invokeOperation in that app with the key, entity number, ids and option,
     * and returns the string result.
     */
    public String executeOperate(String operationKey, String entityNumber, Object[] ids, OperateOption option) {
        MainEntityType dt = MetadataServiceHelper.getDataEntityType(entityNumber);
        return DispatchServiceHelper.invokeBOSService(dt.getAppId(), OperationService.class.getSimpleName(),
                "invokeOperation", new Object[]{operationKey, entityNumber, ids, option});
    }
}
