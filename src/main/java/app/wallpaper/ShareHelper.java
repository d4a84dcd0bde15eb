/*
 * Holds the favorites folder path and sends an image file to other apps. share wraps the file in a
 * FileProvider content Uri, grants read access and opens the system chooser.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * favoritesDirectory is computed once, when the class is first loaded, so a later change to the
 * external storage directory does not reach it.
 */
public class ShareHelper {
    /**
     * Folder of the saved favorites, apart from the download folder; FavoritesFragment drops any
     * path containing "temp", so this path must hold none.
     */
    public static String favoritesDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Favorites";

    /**
     * Sends the image file at path through the system share chooser, as a content Uri of the
     * manifest's FileProvider, since other apps may not open file:// Uris from API 24.
     */
    public static void share(String path, Activity activity) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the app picked in the chooser could not read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
