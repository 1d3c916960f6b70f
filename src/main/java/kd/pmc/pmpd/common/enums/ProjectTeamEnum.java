/*
 * Member status codes of a project team; the code "A" of ADD marks a member who is still in the
 * team.
 */
package kd.pmc.pmpd.common.enums;

/**
 * 项目团队成员状态
 */
public enum ProjectTeamEnum {
    /** 在团队中 */
    ADD("A");

    private final String value;

    ProjectTeamEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
