/*
 * Shows wallpapers as an image grid loaded from the app's assets. Each list entry is a path
 * relative to the wallpapers asset folder. A tap opens the full-screen viewer through
 * WallpaperOpenListener, which hands it this same list and the position.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torsara.lionphoto.R;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Paths relative to assets/wallpapers/, in display order; the viewer receives this same list.
     */
    public List<String> paths;

    public WallpaperAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WallpaperViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) viewHolder;
        Glide.with(this.context).load(Uri.parse("file:///android_asset/wallpapers/" + this.paths.get(i))).into(wallpaperViewHolder.image);
        // The position is fixed when the holder is bound; rebinding the holder at another position
        // installs a new listener.
        wallpaperViewHolder.image.setOnClickListener(new WallpaperOpenListener(this, i));
    }

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public WallpaperViewHolder(@NonNull View view) {
            super(view);
            this.image = view.findViewById(R.id.wallIV);
        }
    }
}
