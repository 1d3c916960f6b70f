// Stand-in for the host platform's Toolbar.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;

public class Toolbar extends Control {
    private final List<ItemClickListener> listeners = new ArrayList<>();

    public void addItemClickListener(ItemClickListener listener) { listeners.add(listener); }

    public boolean click(String itemKey, String operationKey) {
        BeforeItemClickEvent before = new BeforeItemClickEvent(this, itemKey, operationKey);
        listeners.forEach(listener -> listener.beforeItemClick(before));
        if (!before.isCancel()) {
            ItemClickEvent event = new ItemClickEvent(this, itemKey, operationKey);
            listeners.forEach(listener -> listener.itemClick(event));
        }
        return !before.isCancel();
    }
}
