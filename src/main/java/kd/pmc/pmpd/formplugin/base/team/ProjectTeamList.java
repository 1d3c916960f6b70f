/*
 * List plugin for project team bills that intercepts two toolbar operations before they run. Both
 * paths first require exactly one distinct selected bill, and they cancel the click with a tip
 * otherwise. Team adjustment then uses a query to check that the bill has billstatus 'C'. It then
 * opens the pmpd_projectteam_adjm form with the bill id passed as teamId. Team communication loads
 * the team and collects the enterprisehmrespo numbers of members whose status is
 * ProjectTeamEnum.ADD. It maps those numbers to bos_user ids, turns the ids into open ids and
 * starts a chat through YzjContextMenuClickPlugin.
 */
package kd.pmc.pmpd.formplugin.base.team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.plugin.YzjContextMenuClickPlugin;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.OrgViewServiceHelper;
import kd.pmc.pmbd.common.util.CommonUtils;
import kd.pmc.pmpd.common.enums.ProjectTeamEnum;
import kd.pmc.pmpd.common.util.ProjectTeamUtils;

public class ProjectTeamList extends AbstractListPlugin {

    @Override
    public void beforeItemClick(BeforeItemClickEvent evt) {
        super.beforeItemClick(evt);
        String operateKey = evt.getOperationKey();
        // Both handlers get the rows selected in the billlistap list control, and either may
        // cancel evt to stop the operation.
        BillList control = this.getControl("billlistap");
        ListSelectedRowCollection selectedRows = control.getSelectedRows();
        if ("teamadjustment".equals(operateKey)) {
            teamAdjustment(selectedRows, evt);
        } else if ("teamcommunicate".equals(operateKey)) {
            teamCommunicate(selectedRows, evt);
        }
    }

    /**
     * 团队沟通
     *
     * @param selectedRows
     * @param evt
     */
    private void teamCommunicate(ListSelectedRowCollection selectedRows, BeforeItemClickEvent evt) {
        // An empty selection cancels the click, so the operation itself never runs.
        if (selectedRows.isEmpty()) {
            this.getView().showTipNotification(ResManager.loadKDString("请选择要进行团队沟通的单据。",
                    "ProjectTeamList_4", "pmc-pmbd-formplugin"), 3000);
            evt.setCancel(true);
            return;
        }
        // Each key is parsed into a Long through toString, and the set removes duplicates, so
        // several selected rows of one bill count as one. A key whose text is not numeric throws
        // NumberFormatException.
        Set<Long> keys = new HashSet<>(1);
        for (Object key : selectedRows.getPrimaryKeyValues()) {
            keys.add(Long.parseLong(key.toString()));
        }
        if (keys.size() != 1) {
            this.getView().showTipNotification(ResManager.loadKDString("只允许勾选一条单据进行团队调整，请重新选择数据。",
                    "ProjectTeamList_5", "pmc-pmbd-formplugin"), 3000);
            evt.setCancel(true);
            return;
        }

        // The single remaining key names the team bill. Its entryentity rows are team groups, and
        // each of their subentryentity rows is a member.
        DynamicObject projectTeamObj = ProjectTeamUtils.getProjectTeam(keys.iterator().next());
        DynamicObjectCollection teamColl = projectTeamObj.getDynamicObjectCollection("entryentity");
        Set<String> userSet = new HashSet<>(16);
        if (teamColl != null && !teamColl.isEmpty()) {
            for (DynamicObject team : teamColl) {
                DynamicObjectCollection userDynColl = team.getDynamicObjectCollection("subentryentity");
                if (userDynColl != null && !userDynColl.isEmpty()) {
                    for (DynamicObject userObj : userDynColl) {
                        // A member counts only when memberstatus equals the ADD value and the
                        // enterprisehmrespo.number text is neither null nor empty. Repeated
                        // numbers collapse in userSet.
                        if (ProjectTeamEnum.ADD.getValue().equals(userObj.getString("memberstatus"))
                                && userObj.getString("enterprisehmrespo.number") != null
                                && !"".equals(userObj.getString("enterprisehmrespo.number"))) {
                            userSet.add(userObj.getString("enterprisehmrespo.number"));
                        }
                    }
                }
            }
        }

        // With no qualifying member, nothing more happens: no tip is shown and the click is not
        // cancelled.
        if (!userSet.isEmpty()) {
            // Numbers are matched against bos_user.number with an in filter that loads only id. A
            // number with no matching user is dropped without notice.
            QFilter numberFilter = new QFilter("number", "in", userSet);
            DynamicObject[] bosUserDyns = BusinessDataServiceHelper.load("bos_user", "id",
                    new QFilter[]{numberFilter});
            if (bosUserDyns != null && bosUserDyns.length > 0) {
                List<Long> userIdList = new ArrayList<>(bosUserDyns.length);
                for (DynamicObject bosUserDyObject : bosUserDyns) {
                    userIdList.add(bosUserDyObject.getLong("id"));
                }

                // An empty joined string means no usable open id was found, so no chat is started.
                // getOpenIdString may already have shown a tip.
                String openId = getOpenIdString(userIdList);
                if (StringUtils.isEmpty(openId)) {
                    return;
                }

                // A new YzjContextMenuClickPlugin is bound to this view and runs createAndChat. It
                // gets the comma-joined open ids, an empty userName and chattype chat_pc.
                YzjContextMenuClickPlugin yzj = new YzjContextMenuClickPlugin();
                yzj.setView(this.getView());
                Map<String, Object> mData = new HashMap<>();
                mData.put("openId", openId);
                mData.put("userName", "");
                mData.put("chattype", "chat_pc");
                yzj.yzjInterface("createAndChat", mData);
            }
        }
    }

    /**
     * Joins the open ids of the given users with commas and skips null or empty ones. For example,
     * [a, "", b] gives "a,b". Because one entry was empty, it also shows a tip with the
     * administrator's non-empty name, phone and email. A null or empty lookup result gives "" and
     * no tip.
     */
    private String getOpenIdString(List<Long> lstUserId) {
        StringBuilder result = new StringBuilder();
        List<String> userOpenIdList = OrgViewServiceHelper.getOpenIdByUserId(lstUserId);
        if (userOpenIdList != null && !userOpenIdList.isEmpty()) {
            boolean hasEmptyOpenId = false;
            for (String openId : userOpenIdList) {
                if (StringUtils.isEmpty(openId)) {
                    hasEmptyOpenId = true;
                    continue;
                }
                // A comma is written only between entries, so the result never starts or ends with
                // one.
                if (result.length() == 0) {
                    result.append(openId);
                } else {
                    result.append(',').append(openId);
                }
            }

            if (hasEmptyOpenId) {
                String adminName = "";
                String phoneNumber = "";
                String email = "";

                DynamicObject[] adminIdObjects = BusinessDataServiceHelper.load("perm_admin", "user_id",
                        new QFilter[]{new QFilter("admintype", "=", 1), new QFilter("type", "=", "10")});

                // Only the first perm_admin row matching both filters is used; with none, no user matches id 0.
                Long superAdminId = adminIdObjects.length == 0 ? 0L : adminIdObjects[0].getLong("user_id");

                // Name, phone and email are read for the administrator user. If no user is found,
                // all three stay empty and the tip has only its base text.
                String select = CommonUtils.getSelects("name", "phone", "email");
                DynamicObject[] adminObjects = BusinessDataServiceHelper.load("bos_user", select, new QFilter[]{
                        new QFilter("id", "=", superAdminId)
                });
                if (adminObjects != null && adminObjects.length > 0) {
                    adminName = adminObjects[0].getString("name");
                    phoneNumber = adminObjects[0].getString("phone");
                    email = adminObjects[0].getString("email");
                }


                StringBuilder notification = new StringBuilder(ResManager.loadKDString("当前选中用户中存在openId为空的，请联系管理员处理(",
                        "UserGroupTreeListPlugin_12", "bos-permission-formplugin"));

                if (StringUtils.isNotEmpty(adminName)) {
                    notification.append(ResManager.loadKDString("管理员：", "ClueManagePlugin_1",
                            "pmc-pmps-formplugin"));
                    notification.append(adminName);
                }

                if (StringUtils.isNotEmpty(phoneNumber)) {
                    notification.append(ResManager.loadKDString(" 电话：", "ClueManagePlugin_2",
                            "pmc-pmps-formplugin"));
                    notification.append(phoneNumber);
                }

                if (StringUtils.isNotEmpty(email)) {
                    notification.append(ResManager.loadKDString(" 邮箱：", "ClueManagePlugin_3",
                            "pmc-pmps-formplugin"));
                    notification.append(email);
                }
                // The closing parenthesis matches the one that ends the base message, whichever
                // contact parts were added.
                this.getView().showTipNotification(notification + ")", 3000);
            }
        }
        return result.toString();
    }


    /**
     * 启动表单，打开队调整页面
     *
     * @param selectedRows
     * @param evt
     */
    private void teamAdjustment(ListSelectedRowCollection selectedRows, BeforeItemClickEvent evt) {
        // Same guard as team communication: with no selection the click is cancelled before any
        // lookup.
        if (selectedRows.isEmpty()) {
            this.getView().showTipNotification(ResManager.loadKDString("请选择要进行团队调整的单据。",
                    "ProjectTeamList_1", "pmc-pmbd-formplugin"), 3000);
            evt.setCancel(true);
            return;
        }
        Set<Long> keys = new HashSet<>(1);
        for (Object key : selectedRows.getPrimaryKeyValues()) {
            keys.add(Long.parseLong(key.toString()));
        }
        if (keys.size() != 1) {
            this.getView().showTipNotification(ResManager.loadKDString("只允许勾选一条单据进行团队调整，请重新选择数据。",
                    "ProjectTeamList_2", "pmc-pmbd-formplugin"), 3000);
            evt.setCancel(true);
            return;
        }

        // Both filters must match on pmpd_projectteam, so an existing bill whose billstatus is not
        // 'C' is rejected.
        QFilter idsFilter = new QFilter("id", "=", keys.iterator().next());
        QFilter statusFilter = new QFilter("billstatus", "=", 'C');
        boolean audited = QueryServiceHelper.exists("pmpd_projectteam", new QFilter[]{idsFilter, statusFilter});
        if (!audited) {
            this.getView().showTipNotification(ResManager.loadKDString("只允许已审核的单据进行团队调整，请重新选择数据。",
                    "ProjectTeamList_3", "pmc-pmbd-formplugin"), 3000);
            evt.setCancel(true);
            return;
        }

        // The team id is the only custom parameter. The form opens in EDIT status, with 0L as the
        // third argument to CommonUtils.showLogForm.
        Map<String, Object> customParams = new HashMap<>(1);
        customParams.put("teamId", keys.iterator().next());
        CommonUtils.showLogForm("pmpd_projectteam_adjm", OperationStatus.EDIT, 0L, customParams, this.getView());
    }


}
