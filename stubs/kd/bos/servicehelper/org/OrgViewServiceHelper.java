// Stand-in for the host platform's OrgViewServiceHelper.
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OrgViewServiceHelper {
    public static List<String> getOpenIdByUserId(List<Long> userIds) {
        List<String> openIds = new ArrayList<>(userIds.size());
        for (Long userId : userIds) {
            DynamicObject user = BusinessDataServiceHelper.loadSingle(userId, "bos_user");
            String openId = user == null ? null : user.getString("openid");
            openIds.add(openId == null ? "" : openId);
        }
        return openIds;
    }
}
