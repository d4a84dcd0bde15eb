/*
 * Closes the progress dialog that SetWallpaperConfirmListener posts this runnable for, then
 * reports success. notifySetSuccess casts the context to Activity, so the context passed in must
 * be one.
 */
package app.wallpaper;

import android.app.ProgressDialog;
import android.content.Context;

public final class DismissProgressRunnable implements Runnable {
    public final ProgressDialog progressDialog;
    public final Context context;

    @Override
    public final void run() {
        progressDialog.dismiss();
        WallpaperUtils.notifySetSuccess(context);
    }

    public DismissProgressRunnable(ProgressDialog progressDialog, Context context) {
        this.progressDialog = progressDialog;
        this.context = context;
    }
}
