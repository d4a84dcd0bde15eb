/*
 * Starts CategoryListActivity for one category when clicked. The adapter and the index are fixed
 * when the listener is created, and the category name is looked up only at click time.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.torsara.lionphoto.CategoryListActivity;

/**
 * Opens the grid of one category; position is the adapter index captured when the item was bound.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    /**
     * Indexes adapter.categoryNames on every click, so the name sent is whatever that list holds
     * at this index when the tap happens.
     */
    public final int position;

    public CategoryClickListener(CategoryAdapter categoryAdapter, int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, CategoryListActivity.class);
        // CategoryListActivity lists this asset folder and shows its name as the title.
        intent.putExtra("folder", this.adapter.categoryNames.get(this.position));
        this.adapter.context.startActivity(intent);
    }
}
