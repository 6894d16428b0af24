/*
 * Request body for role/set in GameRandomService, sent as JSON with these eight string fields
 * under the same names.
 */
package com.game.sdk.api.bean;

/**
 * 角色上报请求
 */
public class GameUploadRoleBean {
    /**
     * Every value, including the level and the zone id, is a string, so numbers have to be
     * converted before they are set.
     */
    private String ext;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String username;
    /**
     * Sent in the body here, while the interceptor also puts the stored xh_username in the query
     * string, so the two can differ if they are set from different sources.
     */
    private String xh_username;
    private String zoneid;
    private String zonename;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getXh_username() {
        return xh_username;
    }

    public void setXh_username(String xh_username) {
        this.xh_username = xh_username;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getZonename() {
        return zonename;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }
}
