/*
 * Shows the wallpapers of one asset folder as a thumbnail grid. The list holds bare file names,
 * which are joined with the folder only when an image is loaded. A tap opens the full-screen
 * viewer through CategoryOpenListener.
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

public class CategoryListAdapter extends RecyclerView.Adapter {
    /**
     * Bare file names inside wallpaperFolder, in display order. Position i here is also the
     * position passed on to the viewer.
     */
    public List<String> wallpapers;
    public String wallpaperFolder;
    public Context context;

    public CategoryListAdapter(List<String> wallpapers, String wallpaperFolder, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.wallpaperFolder = wallpaperFolder;
    }

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CategoryListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cat_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CategoryListViewHolder categoryListViewHolder = (CategoryListViewHolder) viewHolder;
        Glide.with(this.context)
                .load(Uri.parse("file:///android_asset/wallpapers/" + this.wallpaperFolder + "/" + this.wallpapers.get(i)))
                .into(categoryListViewHolder.thumbnail);
        // The listener reads this adapter's list and folder at click time. The position, however,
        // is fixed when the holder is bound.
        categoryListViewHolder.thumbnail.setOnClickListener(new CategoryOpenListener(this, i));
    }

    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public CategoryListViewHolder(@NonNull View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.catIV);
        }
    }
}
