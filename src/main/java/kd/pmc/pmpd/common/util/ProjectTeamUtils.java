/*
 * Loads a whole project team bill by its id from the pmpd_projectteam entity, with its entries and
 * member sub-entries included.
 */
package kd.pmc.pmpd.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ProjectTeamUtils {

    /**
     * 项目团队单据，含团队分录 entryentity 及其成员子分录 subentryentity
     */
    public static DynamicObject getProjectTeam(Long teamId) {
        return BusinessDataServiceHelper.loadSingle(teamId, "pmpd_projectteam");
    }
}
