/*
 * Provides one shared global-layout listener, reached through the static instance, whose callback
 * does nothing.
 */
package app.ui.fragment;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final LayoutListener instance = new LayoutListener();

    @Override
    public final void onGlobalLayout() {
    }
}
