// Stand-in for the host platform's AbstractTask: what a task reports is recorded.
package kd.bos.schedule.executor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;

public abstract class AbstractTask {
    protected String taskId;
    public final List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
    public volatile Map<String, Object> customData;

    public void setTaskId(String taskId) { this.taskId = taskId; }
    public abstract void execute(RequestContext requestContext, Map<String, Object> params) throws KDException;

    public void feedbackProgress(int percent, String description, Map<String, Object> data) { progress.add(percent); }
    public void feedbackCustomdata(Map<String, Object> data) { customData = data; }
}
