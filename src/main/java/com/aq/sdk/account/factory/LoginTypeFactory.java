/*
 * Maps an integer view type to its layout name through the LoginViewHolderType values, and builds
 * the row holder for that type. A PgsViewHolder is returned for the PGS type, and a plain
 * LoginViewHolder for every other value.
 */
package com.aq.sdk.account.factory;

import android.view.View;

import com.aq.sdk.account.constants.LoginViewHolderType;
import com.aq.sdk.account.holder.LoginViewHolder;
import com.aq.sdk.account.holder.PgsViewHolder;

public class LoginTypeFactory {
    private static LoginTypeFactory factory;

    /**
     * The single instance is created on the first call and reused afterwards.
     */
    public static LoginTypeFactory getInstance() {
        if (factory == null) {
            factory = new LoginTypeFactory();
        }
        return factory;
    }

    /**
     * Returns the layout name of the first LoginViewHolderType whose viewType equals type, or an
     * empty string when none matches.
     */
    public String getLayoutName(int type) {
        for (LoginViewHolderType loginViewHolderType : LoginViewHolderType.values()) {
            if (loginViewHolderType.viewType == type) {
                return loginViewHolderType.layoutName;
            }
        }
        return "";
    }

    public LoginViewHolder createViewHolder(View view, int viewType, boolean switchAccount) {
        if (viewType == LoginViewHolderType.PGS.viewType) {
            return new PgsViewHolder(view, switchAccount);
        }
        return new LoginViewHolder(view, switchAccount);
    }
}
