/*
 * Opens the full-screen viewer for a tapped favorite. It sends the adapter's path list, the
 * position and an empty prefix. It starts the viewer from the fragment for a result, so the
 * fragment gets a callback when the viewer finishes.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torsara.lionphoto.FullScreenActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public final class FavoriteOpenListener implements View.OnClickListener {
    public final FavoriteAdapter adapter;
    public final int position;

    public FavoriteOpenListener(FavoriteAdapter favoriteAdapter, int i) {
        this.adapter = favoriteAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FavoriteAdapter favoriteAdapter = this.adapter;
        int i = this.position;
        Intent intent = new Intent(favoriteAdapter.fragment.getActivity(), FullScreenActivity.class);
        intent.putStringArrayListExtra("wallpapers", (ArrayList<String>) favoriteAdapter.paths);
        intent.putExtra("position", i);
        // An empty prefix makes PreviewPagerAdapter load each entry as a plain path instead of an
        // asset URI.
        intent.putExtra("prefix", "");
        // Request code 10 identifies this launch in the fragment's onActivityResult.
        safedk_Fragment_startActivityForResult(favoriteAdapter.fragment, intent, 10);
    }

    // Logs the call for SafeDK and ignores a null intent
    public static void safedk_Fragment_startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
