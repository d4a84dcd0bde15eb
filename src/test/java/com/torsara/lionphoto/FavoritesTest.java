/*
 * Tests the Favorites screen against real files in ShareHelper.favoritesDirectory. It covers the
 * empty state, newest-first ordering that skips the temp subfolder, and sharing from the grid. It
 * also covers removal inside FullScreenActivity, which is opened for a result; when the grid
 * receives that result it lists the folder again. The files are created empty with chosen
 * modification times, so only their names and times decide what is listed.
 */
package com.torsara.lionphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.adapter.FavoriteAdapter;
import app.ui.fragment.FavoritesFragment;
import app.wallpaper.ShareHelper;

public class FavoritesTest extends AppTest {

    /**
     * Creates an empty file under the favorites folder, making parent folders as needed (temp/
     * included). It then stamps the modification time in milliseconds so the ordering is fixed.
     */
    static File favorite(String name, long modified) throws IOException {
        File file = new File(ShareHelper.favoritesDirectory, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /**
     * The drawer click commits its replace asynchronously, so the looper is idled before the
     * container is read.
     */
    static FavoritesFragment showFavorites(MainActivity main) {
        main.findViewById(R.id.navFavorites).performClick();
        shadowOf(getMainLooper()).idle();
        return (FavoritesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Unwraps the chooser to its inner ACTION_SEND intent, failing if the action differs, and
     * returns the shared content Uri.
     */
    static Uri sharedStream(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void emptyStatusShowsWithoutFavorites() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavoritesFragment fragment = showFavorites(main);
        assertEquals(View.VISIBLE, fragment.emptyStatus.getVisibility());
        assertEquals(0, fragment.adapter.getItemCount());
    }

    @Test
    public void listsNewestFirstWithoutTempAndSharesFromGrid() throws IOException {
        File older = favorite("forest.png", 1_000_000L);
        File newer = favorite("dusk.png", 2_000_000L);
        // The newest file of all, yet it must not be listed, because its path contains "temp".
        favorite("temp/wallpaper.png", 3_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavoritesFragment fragment = showFavorites(main);

        assertEquals(View.GONE, fragment.emptyStatus.getVisibility());
        // Ordered by modification time, newest first: dusk (2,000,000) comes before forest
        // (1,000,000), and the temp file is absent.
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), fragment.wallpaperPaths);

        RecyclerView grid = main.findViewById(R.id.favoriteList);
        shadowOf(getMainLooper()).idle();
        ((FavoriteAdapter.FavoriteViewHolder) grid.findViewHolderForAdapterPosition(1)).shareImage.performClick();
        Uri stream = sharedStream(shadowOf(main).getNextStartedActivity());
        // The favorites folder lies under external storage, so its files map to the provider's
        // "external" path.
        assertEquals("content://com.torsara.lionphoto.fileprovider/external/Favorites/forest.png", stream.toString());
    }

    @Test
    public void removingInViewerDropsPagesAndLeavesGrid() throws IOException {
        // Granted first so the favorite button in the viewer removes files without a permission
        // prompt.
        grantStorage();
        File first = favorite("night.png", 2_000_000L);
        File last = favorite("street.png", 1_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FavoritesFragment fragment = showFavorites(main);
        RecyclerView grid = main.findViewById(R.id.favoriteList);
        shadowOf(getMainLooper()).idle();
        ((FavoriteAdapter.FavoriteViewHolder) grid.findViewHolderForAdapterPosition(1)).wallImage.performClick();

        // The grid opens the viewer for a result. The intent is kept so that the result can be
        // delivered back to MainActivity later.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        // The prefix is empty because favorites are listed as absolute paths.
        assertEquals("", opened.getStringExtra("prefix"));
        // street.png is older, so it sits at position 1, the last page.
        assertEquals(1, opened.getIntExtra("position", -1));
        FullScreenActivity viewer = Robolectric.buildActivity(FullScreenActivity.class, opened).setup().get();

        // Sharing a favorite from the viewer sends its own file.
        viewer.shareButton.performClick();
        assertEquals("content://com.torsara.lionphoto.fileprovider/external/Favorites/street.png",
                sharedStream(shadowOf(viewer).getNextStartedActivity()).toString());

        // Removing the last page deletes its file and shows the page before it.
        viewer.favoriteButton.performClick();
        // Removing deletes the file on disk, not only the page.
        assertFalse(last.exists());
        assertEquals(new ArrayList<>(Arrays.asList(first.getAbsolutePath())), viewer.wallpapers);
        assertEquals(1, viewer.pagerAdapter.getCount());
        // Removing the last page moves the pager back one, to index 0.
        assertEquals(0, viewer.pager.getCurrentItem());
        assertFalse(viewer.isFinishing());
        // Result code 10 marks that favorites changed while the viewer stays open.
        assertEquals(10, shadowOf(viewer).getResultCode());

        // Removing the only one left closes the viewer, and the grid lists the folder again.
        viewer.favoriteButton.performClick();
        assertFalse(first.exists());
        assertTrue(viewer.isFinishing());
        // Delivering the viewer's result to MainActivity is what makes the grid list the folder
        // again, as the next two assertions show.
        shadowOf(main).receiveResult(opened, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.emptyStatus.getVisibility());
    }
}
