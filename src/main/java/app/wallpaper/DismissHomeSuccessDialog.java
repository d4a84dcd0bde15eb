/*
 * A Runnable for the home-screen case. When run, it dismisses the stored dialog and then calls
 * WallpaperUtils.notifySetSuccess with the stored context.
 */
package app.wallpaper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Runs after the home-screen delay and closes the dialog before reporting success; context must be
 * an Activity because the report casts it.
 */
public final class DismissHomeSuccessDialog implements Runnable {
    public final AlertDialog dialog;
    public final Context context;

    @Override
    public final void run() {
        // The dialog goes away first, so the success report runs with no dialog left on screen.
        dialog.dismiss();
        WallpaperUtils.notifySetSuccess(context);
    }

    public DismissHomeSuccessDialog(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
}
