// Stand-in for the host platform's HyperLinkClickArgs.
package kd.bos.form.events;

public class HyperLinkClickArgs {
    private final HyperLinkClickEvent hyperLinkClickEvent;
    private boolean cancel;

    public HyperLinkClickArgs(HyperLinkClickEvent hyperLinkClickEvent) { this.hyperLinkClickEvent = hyperLinkClickEvent; }
    public String getFieldName() { return hyperLinkClickEvent.getFieldName(); }
    public HyperLinkClickEvent getHyperLinkClickEvent() { return hyperLinkClickEvent; }
    public boolean isCancel() { return cancel; }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
