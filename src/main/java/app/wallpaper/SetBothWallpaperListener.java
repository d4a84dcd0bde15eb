/*
 * Handles the both-screens choice in the wallpaper options dialog. On click it blocks cancelling,
 * hides the option layout, queues a delayed DismissBothSuccessDialog step and then sets the
 * bitmap. An IOException cancels that queued step, closes the dialog and shows a failure toast.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.toast.ColoredToast;

import com.torsara.lionphoto.R;

import java.io.IOException;

public final class SetBothWallpaperListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final LinearLayout layout;
    public final Context context;
    public final Bitmap bitmap;

    @Override
    public final void onClick(View view) {
        // Cancelling is blocked so the dialog stays up until the posted step or the failure path
        // closes it.
        dialog.setCancelable(false);
        layout.setVisibility(View.GONE);
        WallpaperManager manager = WallpaperManager.getInstance(context.getApplicationContext());
        Handler handler = new Handler();
        // The dismissal is posted before setBitmap runs and fires 2000 ms after the click unless
        // setBitmap fails; new Handler() uses the click thread's looper.
        handler.postDelayed(new DismissBothSuccessDialog(dialog, context), 2000L);

        try {
            // The one-argument setBitmap applies the bitmap to both the home and the lock screen.
            manager.setBitmap(bitmap);
        } catch (IOException e) {
            // The handler was created for this click, so clearing all its messages drops only the
            // step posted here.
            e.printStackTrace();
            // The posted success report is withdrawn.
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
            ColoredToast.create(context, context.getString(R.string.Toast_wallpaper_not_set), Toast.LENGTH_SHORT, 2).show();
        }
    }

    public SetBothWallpaperListener(AlertDialog dialog, LinearLayout layout, Context context, Bitmap bitmap) {
        this.dialog = dialog;
        this.layout = layout;
        this.context = context;
        this.bitmap = bitmap;
    }
}
