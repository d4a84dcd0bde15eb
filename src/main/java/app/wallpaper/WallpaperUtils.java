/*
 * Shared helpers for the wallpaper screens. They build the two set-wallpaper dialogs that the
 * Glide targets open, report a successful set, and list the bundled wallpaper assets. Both dialogs
 * pass the bitmap to click listeners that do the actual setting. The pre-N listener reaches
 * notifySetSuccess through DismissProgressRunnable. Asset listing reads the wallpapers folder and
 * its category subfolders, and returns null on an IOException.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.toast.ColoredToast;

import com.torsara.lionphoto.R;

import java.io.IOException;

public class WallpaperUtils {
    public static void showSetWallpaperConfirm(Context context, Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_image_as_wallpaper))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.dialog_yes), new SetWallpaperConfirmListener(context, bitmap));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showSetWallpaperOptions(final Context ctx, final Bitmap bitmap) {
        // The view is inflated with no parent because the dialog supplies the window it ends up
        // in.
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_set_wallpaper, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setView(view);

        LinearLayout setHome = view.findViewById(R.id.setHomeWall);
        LinearLayout setLock = view.findViewById(R.id.setLockWall);
        LinearLayout setBoth = view.findViewById(R.id.setBoth);
        LinearLayout lyt_option = view.findViewById(R.id.lyt_option);
        // The dialog is created before the listeners because each one needs it to block cancelling
        // and to close it.
        AlertDialog dialog = alert.create();

        setHome.setOnClickListener(new SetHomeWallpaperListener(dialog, lyt_option, ctx, bitmap));
        setLock.setOnClickListener(new SetLockWallpaperListener(dialog, lyt_option, ctx, bitmap));
        setBoth.setOnClickListener(new SetBothWallpaperListener(dialog, lyt_option, ctx, bitmap));
        // The transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void notifySetSuccess(Context context) {
        ColoredToast.create(context, context.getString(R.string.Toast_wallpaper_set_successfully), Toast.LENGTH_SHORT, 1).show();
        ((Activity) context).onBackPressed();

    }

    @Nullable
    public static String[] listWallpapersIn(Context context, String category) {
        // A category nature is listed from wallpapers/nature, and callers receive bare file names
        // without the folder.
        String path = "wallpapers/" + category;
        try {
            String[] list = context.getAssets().list(path);
            return list;
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public static String[] listWallpaperCategories(Context context) {
        String path = "wallpapers";
        try {
            String[] list = context.getAssets().list(path);
            return list;
        } catch (IOException e) {
            return null;
        }
    }
}
