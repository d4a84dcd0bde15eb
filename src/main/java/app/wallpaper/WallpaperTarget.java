/*
 * Glide target that turns a loaded bitmap into a set-wallpaper prompt. It picks the home, lock or
 * both options dialog from Android N on, and the plain confirmation dialog on older versions.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class WallpaperTarget extends CustomTarget<Bitmap> {
    public final Context context;

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            WallpaperUtils.showSetWallpaperOptions(context, resource);
        else
            WallpaperUtils.showSetWallpaperConfirm(context, resource);
    }

    /**
     * No reference to the bitmap is stored, so clearing the load needs no work.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    public WallpaperTarget(Context context) {
        this.context = context;
    }
}
