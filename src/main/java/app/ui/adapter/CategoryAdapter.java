/*
 * Binds category names to grid cards, each with a cover picked from the app's wallpaper assets,
 * the name and an image count. counts and heights are read at the same position as categoryNames,
 * whose size sets the item count. Each of them therefore needs at least that many entries. Tapping
 * a cover hands the adapter and the position to a CategoryClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torsara.lionphoto.R;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class CategoryAdapter extends RecyclerView.Adapter {
    public List<String> categoryNames;
    public List<Integer> counts;
    public Context context;
    /**
     * Pixel height of each card's cover by position, so cards in one grid can differ in height.
     */
    public int[] heights;

    public CategoryAdapter(List<String> categoryNames, List<Integer> counts, Context context, int[] heights) {
        this.categoryNames = categoryNames;
        this.counts = counts;
        this.context = context;
        this.heights = heights;
    }

    @Override
    public int getItemCount() {
        return this.categoryNames.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CategoryItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder) viewHolder;
        View view = categoryItemViewHolder.image;
        // The height comes from heights[i] and not from the image. For example, heights[2] = 300
        // makes the third cover 300 px tall whatever picture is loaded.
        view.getLayoutParams().height = this.heights[i];
        RequestManager requestManager = Glide.with(this.context);
        StringBuilder imageUri = new StringBuilder("file:///android_asset/");
        // a random image of the category's asset folder serves as its cover
        String categoryName = this.categoryNames.get(i);
        String imagePath = null;
        try {
            // Lists the file names directly under assets/wallpapers/<name>. Because a new Random
            // is drawn on every bind, a card can show a different cover each time it is rebound,
            // for example after scrolling away and back.
            String[] files = this.context.getAssets().list("wallpapers/" + categoryName);
            if (files.length > 0) {
                // With files {a.jpg, b.jpg, c.jpg}, nextInt(3) yields 0 to 2, so a category Nature
                // may get wallpapers/Nature/b.jpg.
                imagePath = "wallpapers/" + categoryName + "/" + files[new Random().nextInt(files.length)];
            }
        } catch (IOException e) {
        }
        imageUri.append(imagePath);
        requestManager.load(Uri.parse(imageUri.toString())).into(categoryItemViewHolder.image);
        categoryItemViewHolder.title.setText(this.categoryNames.get(i));
        // A count of 12 is shown as 12, a space, then the localized R.string.image text.
        categoryItemViewHolder.sizeText.setText(String.valueOf(this.counts.get(i)) + " " + this.context.getString(R.string.image));
        // A new listener is made on each bind, so it carries the position of this bind.
        categoryItemViewHolder.image.setOnClickListener(new CategoryClickListener(this, i));
    }

    public class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView sizeText;
        public TextView title;

        public CategoryItemViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.categoryIV);
            this.title = view.findViewById(R.id.categoryTxt);
            this.sizeText = view.findViewById(R.id.catSizeTxt);
        }
    }
}
