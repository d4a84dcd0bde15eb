/*
 * Opens the full-screen viewer for one wallpaper of a category grid. The click packs the adapter's
 * whole file-name list, the tapped position and the folder's asset URI prefix into an Intent. It
 * then starts the activity through a static helper that logs the call first.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torsara.lionphoto.FullScreenActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public final class CategoryOpenListener implements View.OnClickListener {
    public final CategoryListAdapter adapter;
    public final int position;

    public CategoryOpenListener(CategoryListAdapter categoryListAdapter, int i) {
        this.adapter = categoryListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CategoryListAdapter categoryListAdapter = this.adapter;
        int i = this.position;
        Intent intent = new Intent(categoryListAdapter.context, FullScreenActivity.class);
        // The viewer gets the whole list plus a position, so it can page from the tapped image to
        // its neighbours. The cast requires the adapter to hold an ArrayList.
        intent.putStringArrayListExtra("wallpapers", (ArrayList<String>) categoryListAdapter.wallpapers);
        intent.putExtra("position", i);
        // The prefix ends in a slash so the viewer can append each bare name and rebuild the
        // grid's own URI.
        intent.putExtra("prefix", "file:///android_asset/wallpapers/" + categoryListAdapter.wallpaperFolder + "/");
        safedk_Context_startActivity(categoryListAdapter.context, intent);
    }

    // Logs the call for SafeDK and ignores a null intent
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
