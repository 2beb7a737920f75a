/*
 * Row kinds for the login list, each pairing an integer view type with a layout name.
 */
package com.aq.sdk.account.constants;

public enum LoginViewHolderType {
    DEFAULT(0, "item_login"),
    PGS(1, "item_pgs");


    public final int viewType;
    public final String layoutName;

    LoginViewHolderType(int viewType, String layoutName) {
        this.viewType = viewType;
        this.layoutName = layoutName;
    }
}
