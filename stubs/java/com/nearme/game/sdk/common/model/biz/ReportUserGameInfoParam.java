// Stand-in for the game-center SDK's ReportUserGameInfoParam (outside code not served by the
// registries here): holds the role report's values.
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {

	private String roleId;
	private String roleName;
	private int level;
	private String serverId;
	private String serverName;
	private String chapter;
	private Map<String, Object> extra;

	public ReportUserGameInfoParam(String roleId, String roleName, int level, String serverId,
			String serverName, String chapter, Map<String, Object> extra) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.level = level;
		this.serverId = serverId;
		this.serverName = serverName;
		this.chapter = chapter;
		this.extra = extra;
	}

}
