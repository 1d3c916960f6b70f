// Stand-in for the host platform's EntryGrid.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;

public class EntryGrid extends Control {
    private final List<HyperLinkClickListener> listeners = new ArrayList<>();
    private int[] selectRows = new int[0];

    public void addHyperClickListener(HyperLinkClickListener listener) { listeners.add(listener); }
    public String getEntryKey() { return getKey(); }
    public int[] getSelectRows() { return selectRows.clone(); }
    public void selectRows(int[] rows, int focusRow) { selectRows = rows.clone(); }

    public void hyperLinkClick(String fieldName, int row) {
        HyperLinkClickEvent event = new HyperLinkClickEvent(this, fieldName, row);
        listeners.forEach(listener -> listener.hyperLinkClick(event));
    }
}
