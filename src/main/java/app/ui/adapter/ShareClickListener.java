/*
 * Shares one favorite: on click it takes the path at the captured position from the adapter's list
 * and passes it, with the fragment's activity, to ShareHelper.
 */
package app.ui.adapter;

import android.view.View;

import app.wallpaper.ShareHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final FavoriteAdapter adapter;
    public final int position;

    public ShareClickListener(FavoriteAdapter favoriteAdapter, int i) {
        this.adapter = favoriteAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ShareHelper.share(this.adapter.paths.get(this.position), this.adapter.fragment.getActivity());
    }
}
