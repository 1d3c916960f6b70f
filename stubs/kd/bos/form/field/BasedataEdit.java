// Stand-in for the host platform's BasedataEdit.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.form.control.Control;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.orm.query.QFilter;

public class BasedataEdit extends Control {
    private final List<Consumer<BeforeF7SelectEvent>> listeners = new ArrayList<>();

    public void addBeforeF7SelectListener(Consumer<BeforeF7SelectEvent> listener) { listeners.add(listener); }

    public List<QFilter> openF7() {
        BeforeF7SelectEvent event = new BeforeF7SelectEvent(this);
        listeners.forEach(listener -> listener.accept(event));
        return event.getCustomQFilters();
    }
}
