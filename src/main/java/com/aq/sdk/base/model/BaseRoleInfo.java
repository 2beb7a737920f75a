/*
 * Role identity holder with role id, role name and server id strings; UserInfoRequestData extends
 * it.
 */
package com.aq.sdk.base.model;

public class BaseRoleInfo {
    public String roleId;
    public String roleName;
    public String serverId;
}
