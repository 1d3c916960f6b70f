// Stand-in for the host platform's ItemClickListener.
package kd.bos.form.control.events;

public interface ItemClickListener {
    void beforeItemClick(BeforeItemClickEvent evt);
    void itemClick(ItemClickEvent evt);
}
