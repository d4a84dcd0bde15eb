/*
 * Lists favorite wallpapers, held as full paths, each as an image with a share icon. Images load
 * through Glide tied to the fragment's activity. Tapping the image opens the full-screen viewer
 * through FavoriteOpenListener, and tapping the icon passes the path to ShareHelper through
 * ShareClickListener. Both listeners read this adapter's list and fragment when clicked.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torsara.lionphoto.R;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {
    public Fragment fragment;
    /**
     * Full paths, loaded as given with no asset prefix, unlike the asset-based adapters.
     */
    public List<String> paths;

    public FavoriteAdapter(List<String> paths, Fragment fragment) {
        this.paths = paths;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FavoriteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorite, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) viewHolder;
        // Binding relies on the fragment being attached, so that getActivity() returns the
        // activity whose lifecycle the Glide request follows.
        RequestManager requestManager = Glide.with(this.fragment.getActivity());
        String path = this.paths.get(i);
        // Loading the path as a String model lets a plain file path work without a URI scheme.
        requestManager.asDrawable().load(path).into(favoriteViewHolder.wallImage);
        favoriteViewHolder.wallImage.setOnClickListener(new FavoriteOpenListener(this, i));
        favoriteViewHolder.shareImage.setOnClickListener(new ShareClickListener(this, i));
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView shareImage;
        public ImageView wallImage;

        public FavoriteViewHolder(@NonNull View view) {
            super(view);
            this.wallImage = view.findViewById(R.id.wallIV);
            this.shareImage = view.findViewById(R.id.shareIV);
        }
    }
}
