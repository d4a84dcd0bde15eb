/*
 * Pads every grid item by the same pixel spacing on its left, right and bottom. The top stays at
 * the zero that RecyclerView sets before the call, so rows are separated by the bottom gap alone.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = this.spacing;
        outRect.right = this.spacing;
        outRect.left = this.spacing;
    }
}
