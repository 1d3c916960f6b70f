// Stand-in for the host platform's AbstractListPlugin.
package kd.bos.list.plugin;

import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

public class AbstractListPlugin extends AbstractFormPlugin {
    public void billListHyperLinkClick(HyperLinkClickArgs args) { }
}
