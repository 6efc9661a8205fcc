/*
 * Stand-in for the game-centre SDK's role report (not served by any registry).
 */
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    public final String roleId;
    public final String roleName;
    public final int roleLevel;
    public final String realmId;
    public final String realmName;
    public final String chapter;
    /** Optional numbers (combat, points...); null when the game sent none. */
    public final Map<String, Number> extra;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
                                   String realmName, String chapter, Map<String, Number> extra) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.extra = extra;
    }
}
