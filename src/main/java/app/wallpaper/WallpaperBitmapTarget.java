package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WallpaperBitmapTarget extends c.b.a.r.j.c_2 {

    public final Context context;

    @Override
    public void b(@NonNull Object resource, @Nullable c.b.a.r.k.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The resource is a Bitmap:
        if(Build.VERSION.SDK_INT >= 24)
            WallpaperUtils.showSetWallpaperOptions(context,bitmap);
        else
            WallpaperUtils.showSetWallpaperConfirm(context, bitmap);
    }

    @Override
    public void f(@Nullable Drawable placeholder) {
    }

    public WallpaperBitmapTarget(Context context) {
        this.context = context;
    }
}
