/*
 * Opens the full-screen viewer from the wallpaper grid. It passes the adapter's relative asset
 * paths, the tapped position and the wallpapers asset base, so each page can rebuild the URI the
 * grid used. The activity is started through a static helper that logs the call first.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torsara.lionphoto.FullScreenActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public final class WallpaperOpenListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperOpenListener(WallpaperAdapter wallpaperAdapter, int i) {
        this.adapter = wallpaperAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        WallpaperAdapter wallpaperAdapter = this.adapter;
        int i = this.position;
        Intent intent = new Intent(wallpaperAdapter.context, FullScreenActivity.class);
        // The cast requires the adapter to hold an ArrayList.
        intent.putStringArrayListExtra("wallpapers", (ArrayList<String>) wallpaperAdapter.paths);
        intent.putExtra("position", i);
        intent.putExtra("prefix", "file:///android_asset/wallpapers/");
        safedk_Context_startActivity(wallpaperAdapter.context, intent);
    }

    // Logs the call for SafeDK and ignores a null intent
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
