/*
 * Drives the project team list through its toolbar. Team adjustment must open the adjustment form
 * for exactly one audited bill, and team communication must start one chat with the open ids of
 * the active members. Tips are expected for the refused cases and for members who lack an open id.
 */
package kd.pmc.pmpd.formplugin.base.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.Toolbar;
import kd.bos.form.plugin.YzjContextMenuClickPlugin;
import kd.bos.list.BillList;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.pmc.pmpd.common.enums.ProjectTeamEnum;
import kd.pmc.pmpd.formplugin.HostTest;

public class ProjectTeamListTest extends HostTest {

    private IFormView list;

    /**
     * Reopens the list on each call, so the list field always holds the view of the latest click;
     * the toolbar item key is "tbl" followed by the operation key.
     */
    private boolean click(String operationKey, Object... selectedPks) {
        list = open("pmpd_projectteam");
        list.<BillList>getControl("billlistap").selectRows(selectedPks);
        return list.<Toolbar>getControl("toolbarap").click("tbl" + operationKey, operationKey);
    }

    /**
     * A refused click returns false, leaves exactly one tip, and neither opens a form nor starts a
     * chat.
     */
    private void assertRefused(String tip, String operationKey, Object... selectedPks) {
        assertFalse(click(operationKey, selectedPks));
        assertEquals(Collections.singletonList("tip: " + tip), list.notifications);
        assertTrue(list.shownForms.isEmpty() && YzjContextMenuClickPlugin.CALLS.isEmpty());
    }

    private void saveTeam(String openIdOfU3) {
        String in = ProjectTeamEnum.ADD.getValue();
        // Team 5 has two team entries: U1 is active in both, U2 has status "B", U3 is active, and
        // one active member has an empty number.
        BusinessDataServiceHelper.save("pmpd_projectteam", row("id", 5L, "billstatus", "C", "entryentity", rows(
                row("subentryentity", rows(row("memberstatus", in, "enterprisehmrespo", row("number", "U1")),
                        row("memberstatus", "B", "enterprisehmrespo", row("number", "U2")))),
                row("subentryentity", rows(row("memberstatus", in, "enterprisehmrespo", row("number", "U1")),
                        row("memberstatus", in, "enterprisehmrespo", row("number", "U3")),
                        row("memberstatus", in, "enterprisehmrespo", row("number", "")))))));
        BusinessDataServiceHelper.save("bos_user", row("id", 11L, "number", "U1", "openid", "o1"),
                row("id", 12L, "number", "U2", "openid", "o2"), row("id", 13L, "number", "U3", "openid", openIdOfU3),
                row("id", 99L, "number", "admin", "name", "Admin", "phone", "123", "email", "admin@pmc"));
        // The perm_admin row ties user 99 to the administrator, whose name, phone and email the
        // missing-openId tip shows.
        BusinessDataServiceHelper.save("perm_admin", row("id", 1L, "admintype", 1, "type", "10", "user_id", 99L));
    }

    private Map<?, ?> chat() {
        // Exactly one createAndChat call must be logged, and it must carry an empty userName and
        // the chat type chat_pc.
        assertEquals(1, YzjContextMenuClickPlugin.CALLS.size());
        assertEquals("createAndChat", YzjContextMenuClickPlugin.CALLS.get(0)[0]);
        Map<?, ?> data = (Map<?, ?>) YzjContextMenuClickPlugin.CALLS.get(0)[1];
        assertEquals("", data.get("userName"));
        assertEquals("chat_pc", data.get("chattype"));
        return data;
    }

    @Test
    public void teamAdjustmentOpensTheAdjustmentOfTheOneAuditedBill() {
        BusinessDataServiceHelper.save("pmpd_projectteam", row("id", 7L, "billstatus", "C"));
        // Selecting bill 7 twice still counts as a single bill.
        assertTrue(click("teamadjustment", 7L, 7L));
        FormShowParameter shown = list.shownForms.get(0);
        assertEquals("pmpd_projectteam_adjm", shown.getFormId());
        assertEquals(OperationStatus.EDIT, shown.getStatus());
        // The adjustment form opens in edit status and learns which team to adjust through the
        // teamId custom parameter.
        assertEquals(7L, shown.getCustomParam("teamId"));
    }

    @Test
    public void emptySeveralOrUnauditedSelectionsAreRefused() {
        BusinessDataServiceHelper.save("pmpd_projectteam", row("id", 1L, "billstatus", "C"), row("id", 2L, "billstatus", "B"));
        assertRefused("请选择要进行团队调整的单据。", "teamadjustment");
        assertRefused("只允许勾选一条单据进行团队调整，请重新选择数据。", "teamadjustment", 1L, 2L);
        // Bill 2 has status "B", which adjustment refuses as not audited, while status "C" passes.
        assertRefused("只允许已审核的单据进行团队调整，请重新选择数据。", "teamadjustment", 2L);
        assertRefused("请选择要进行团队沟通的单据。", "teamcommunicate");
        // With two bills selected, communication shows the same tip text as adjustment.
        assertRefused("只允许勾选一条单据进行团队调整，请重新选择数据。", "teamcommunicate", 1L, 2L);
    }

    @Test
    public void teamCommunicationChatsWithEachActiveMemberOnce() {
        saveTeam("o3");
        assertTrue(click("teamcommunicate", 5L));
        // U1 appears once even though it is listed in both entries, U2 is left out by its status,
        // and the member with the empty number adds nothing, which gives "o1,o3".
        assertEquals("o1,o3", chat().get("openId"));
        assertTrue(list.notifications.isEmpty());
    }

    @Test
    public void membersWithoutOpenIdNameTheSuperAdministrator() {
        saveTeam(null);
        assertTrue(click("teamcommunicate", 5L));
        // U3 has no open id, so only o1 is sent, and a tip names the administrator to contact.
        assertEquals("o1", chat().get("openId"));
        assertEquals(Collections.singletonList("tip: 当前选中用户中存在openId为空的，请联系管理员处理(管理员：Admin 电话：123 邮箱：admin@pmc)"),
                list.notifications);
    }
}
