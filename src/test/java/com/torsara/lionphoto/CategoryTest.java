/*
 * Covers the Categories flow from the drawer tap to the viewer. It checks the background load of
 * the asset folders and their image counts, the binding of each row, and the path from a row to
 * CategoryListActivity's grid and on to FullScreenActivity. It also checks a load that completes
 * after the user has left the screen. The bundled assets hold City with three images and Nature
 * with two.
 */
package com.torsara.lionphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.CategoryListAdapter;
import app.ui.fragment.CategoryFragment;
import app.ui.fragment.HomeFragment;

public class CategoryTest extends AppTest {

    @Test
    public void listsEachFolderWithItsCountAndOpensItsGrid() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navCategories).performClick();
        shadowOf(getMainLooper()).idle();
        CategoryFragment fragment = (CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The adapter appears once the background load delivers, and waitFor keeps idling the
        // looper until that happens.
        waitFor(() -> fragment.adapter != null);
        // Compared as a List, so the folders must come back in exactly this order.
        assertEquals(Arrays.asList("City", "Nature"), fragment.categoryNames);
        // Counts line up with the names by index: City has 3 images, Nature has 2.
        assertEquals(Arrays.asList(3, 2), fragment.imageCounts);

        RecyclerView list = main.findViewById(R.id.categoryList);
        shadowOf(getMainLooper()).idle();
        // Position 1 is Nature because rows follow the order of categoryNames.
        CategoryAdapter.CategoryItemViewHolder nature = (CategoryAdapter.CategoryItemViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Nature", nature.title.getText().toString());
        // The size line is built from the count, one space and the R.string.image text, for
        // example "2 " followed by that text.
        assertEquals("2 " + string(R.string.image), nature.sizeText.getText().toString());
        // Each image's height comes from the fragment's precomputed itemHeights for the same
        // position.
        assertEquals(fragment.itemHeights[1], nature.image.getLayoutParams().height);

        // The image carries a CategoryClickListener, which only starts the grid activity;
        // Robolectric records the intent without launching it.
        nature.image.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), opened.getComponent().getClassName());
        // The recorded intent is built by hand into an activity, which checks what it carries.
        CategoryListActivity grid = Robolectric.buildActivity(CategoryListActivity.class, opened).setup().get();
        assertEquals("Nature", ((TextView) grid.findViewById(R.id.topTxt)).getText().toString());
        // The grid's adapter holds one item per image in the Nature folder.
        assertEquals(2, grid.wallAdapter.getItemCount());

        grid.findViewById(R.id.backIV).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void loadFinishingAfterTheScreenIsLeftChangesNothing() {
        ArrayList<Runnable> loads = new ArrayList<>();
        // Every AsyncTask is captured in loads instead of running, so the category load stays
        // pending while the test leaves the screen.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navCategories).performClick();
        shadowOf(getMainLooper()).idle();
        CategoryFragment fragment = (CategoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Switching to Home replaces the CategoryFragment before its load has finished.
        main.findViewById(R.id.navHome).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        // Running the held loads now delivers their results to a fragment that is no longer shown.
        // The assertion below requires that this leaves adapter unset.
        loads.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
        assertEquals(null, fragment.adapter);
    }

    @Test
    public void categoryGridOpensViewerAtThatImage() {
        // Started directly with only the "folder" extra, the same extra CategoryClickListener
        // sends.
        CategoryListActivity grid = Robolectric.buildActivity(CategoryListActivity.class,
                new Intent().putExtra("folder", "Nature")).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = grid.findViewById(R.id.wallList);
        ((CategoryListAdapter.CategoryListViewHolder) list.findViewHolderForAdapterPosition(1)).thumbnail.performClick();

        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer opens at the tapped index rather than at the first image.
        assertEquals(1, opened.getIntExtra("position", -1));
        // Grid entries are file names inside the folder, so the prefix carries the folder and a
        // trailing slash.
        assertEquals(ASSETS + "Nature/", opened.getStringExtra("prefix"));
        // The folder's whole list goes to the viewer so it can page to the other images.
        assertEquals(new ArrayList<>(grid.wallpapers), opened.getStringArrayListExtra("wallpapers"));
    }
}
