/*
 * Plain holder of public user, role, birth-date and token fields.
 */
package com.aq.sdk.model;

public class AgeRequestData {

    public String userId;

    public String birthDate;

    public String roleId;
    public String token;
}
