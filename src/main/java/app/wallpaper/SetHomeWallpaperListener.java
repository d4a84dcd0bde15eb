/*
 * Handles the home-screen choice in the wallpaper options dialog. On click it blocks cancelling,
 * hides the option layout, queues a delayed DismissHomeSuccessDialog step and then applies the
 * bitmap to the system wallpaper only. An IOException cancels the queued step, closes the dialog
 * and shows a failure toast.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.toast.ColoredToast;

import com.torsara.lionphoto.R;

import java.io.IOException;

public final class SetHomeWallpaperListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final LinearLayout layout;
    public final Context context;
    public final Bitmap bitmap;

    @Override
    public final void onClick(View view) {
        // Cancelling is blocked so the dialog stays until the posted step or the failure path
        // closes it.
        dialog.setCancelable(false);
        layout.setVisibility(View.GONE);
        WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
        Handler handler = new Handler();
        // The dismissal and success report are posted before the wallpaper is set and run 2000 ms
        // after the click, unless setting it fails.
        handler.postDelayed(new DismissHomeSuccessDialog(dialog, context), 2000L);

        try {
            // The wallpaper targets show the options dialog only on Android N and above, so this
            // branch is the one taken on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A null crop uses the whole bitmap, true allows backup, and FLAG_SYSTEM limits
                // the change to the home screen.
                manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            }
        } catch (IOException e) {
            // The handler belongs to this click alone, so clearing all its messages removes only
            // the step posted above.
            e.printStackTrace();
            // The posted success report is withdrawn.
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
            ColoredToast.create(context, context.getString(R.string.Toast_wallpaper_not_set), Toast.LENGTH_SHORT, 2).show();
        }
    }

    public SetHomeWallpaperListener(AlertDialog dialog, LinearLayout layout, Context context, Bitmap bitmap) {
        this.dialog = dialog;
        this.layout = layout;
        this.context = context;
        this.bitmap = bitmap;
    }
}
