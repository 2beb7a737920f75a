/*
 * User info request that adds a user id and token to the inherited role fields; the constructor
 * leaves the role fields unset.
 */
package com.aq.sdk.base.model;

public class UserInfoRequestData extends BaseRoleInfo{
    public String userId;
    public String token;

    public UserInfoRequestData(String uid,String token){
        this.userId = uid;
        this.token = token;
    }
}
