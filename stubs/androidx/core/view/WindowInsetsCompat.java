// Stand-in for androidx.core.view.WindowInsetsCompat, wrapping the platform WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;

public class WindowInsetsCompat {

    private final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    @SuppressWarnings("deprecation")
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return new WindowInsetsCompat(insets.consumeSystemWindowInsets());
    }

    /**
     * Package-private here; androidx makes toWindowInsets public.
     */
    WindowInsets toWindowInsets() {
        return insets;
    }
}
