/*
 * Callback for dialogs with two buttons, with one method for each button side.
 */
package com.aq.sdk.base.interfaces;

public interface IDialogClickListener {
                void onLeft();
                void onRight();
}
