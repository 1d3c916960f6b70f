// Stand-in for the host platform's ILocaleString.
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class ILocaleString extends HashMap<String, String> {
    public ILocaleString(String text) { put("zh_CN", text); }
}
