/*
 * One login option entry, made up of a type string and a subPage flag.
 */
package com.aq.sdk.base.init.model;

public class LoginType {
    public String type;
    public boolean subPage;
}
