/*
 * Sets the wallpaper when the user accepts the confirmation dialog used below Android N. The
 * bitmap is applied first, on the click thread. Only on success is a progress dialog shown, and
 * DismissProgressRunnable closes it 2000 ms later and reports success. A failure shows a toast and
 * writes a verbose log entry instead.
 */
package app.wallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.toast.ColoredToast;

import com.torsara.lionphoto.R;

import java.io.IOException;

public final class SetWallpaperConfirmListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Bitmap bitmap;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context contex = this.context;
        Bitmap bitmap = this.bitmap;

        try {
            WallpaperManager manager = WallpaperManager.getInstance(contex.getApplicationContext());
            // The wallpaper is applied before the progress dialog exists, so a failure never
            // leaves a progress dialog open.
            manager.setBitmap(bitmap);
            ProgressDialog progressDialog = new ProgressDialog(contex);
            progressDialog.setMessage(contex.getString(R.string.dialog_setting_wallpaper));
            progressDialog.show();
            // The new Handler uses the click thread's looper, so the dismissal and success report
            // run there 2000 ms later.
            new Handler().postDelayed(new DismissProgressRunnable(progressDialog, contex), 2000L);
        } catch (IOException e) {
            e.printStackTrace();
            ColoredToast.create(contex, contex.getString(R.string.Toast_wallpaper_not_set), Toast.LENGTH_SHORT, 2).show();
            Log.v("ERROR", contex.getString(R.string.Toast_wallpaper_not_set));
        }

    }

    public SetWallpaperConfirmListener(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
}
