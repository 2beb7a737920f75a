// Stand-in for androidx.core.view.ViewCompat (window insets listener only).
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    /**
     * Sets the listener on the platform view; a null listener clears it.
     */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).toWindowInsets());
    }
}
