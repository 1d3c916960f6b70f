// Stand-in for the host platform's YzjContextMenuClickPlugin: the chat service is not rebuilt, each call is recorded.
package kd.bos.form.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class YzjContextMenuClickPlugin extends AbstractFormPlugin {
    public static final List<Object[]> CALLS = Collections.synchronizedList(new ArrayList<>());

    public void yzjInterface(String method, Map<String, Object> data) { CALLS.add(new Object[]{method, data}); }
}
