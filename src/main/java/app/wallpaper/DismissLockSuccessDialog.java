/*
 * A Runnable for the lock-screen case. Its run closes the stored dialog and then hands the stored
 * context to WallpaperUtils.notifySetSuccess.
 */
package app.wallpaper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Runs after the lock-screen delay and closes the dialog before reporting success; context must be
 * an Activity because the report casts it.
 */
public final class DismissLockSuccessDialog implements Runnable {
    public final AlertDialog dialog;
    public final Context context;

    @Override
    public final void run() {
        // Dismissing before reporting means the report never runs while the dialog is still
        // showing.
        dialog.dismiss();
        WallpaperUtils.notifySetSuccess(context);
    }

    public DismissLockSuccessDialog(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
}
