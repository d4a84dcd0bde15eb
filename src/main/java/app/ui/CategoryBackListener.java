/*
 * Click listener that makes an on-screen back control run the stored category list activity's
 * onBackPressed, the same handler the system back key reaches.
 */
package app.ui;

import android.view.View;

import com.torsara.lionphoto.CategoryListActivity;

public final class CategoryBackListener implements View.OnClickListener {
    public final CategoryListActivity activity;

    public CategoryBackListener(CategoryListActivity categoryListActivity) {
        this.activity = categoryListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
