/*
 * Checks the launcher screen: the toolbar title, and the Home grid listing every bundled
 * wallpaper. It also checks that each drawer entry swaps the container's fragment and leaves the
 * drawer closed once its slide has run.
 */
package com.torsara.lionphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import app.ui.fragment.CategoryFragment;
import app.ui.fragment.FavoritesFragment;
import app.ui.fragment.HomeFragment;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeGridWithEveryWallpaper() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the fragment transaction committed in onCreate before the container is
        // queried.
        shadowOf(getMainLooper()).idle();

        assertEquals(string(R.string.app_name), activity.toolbar.getTitle());
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Compared as sets, so the order in which the asset listing returns files does not matter.
        // Each path is relative to the wallpapers asset folder.
        assertEquals(new HashSet<>(Arrays.asList("City/dusk.png", "City/night.png", "City/street.png",
                "Nature/forest.png", "Nature/meadow.png")), new HashSet<>(home.wallpaperPaths));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void drawerSwitchesScreensAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens are parallel arrays: tapping entries[i] must leave screens[i] in the
        // container.
        int[] entries = {R.id.navCategories, R.id.navFavorites, R.id.navHome};
        Class<?>[] screens = {CategoryFragment.class, FavoritesFragment.class, HomeFragment.class};
        for (int i = 0; i < entries.length; i++) {
            // Passing false opens the drawer without animation, so it is fully open before the
            // tap.
            activity.drawerLayout.openDrawer(GravityCompat.START, false);
            activity.findViewById(entries[i]).performClick();
            for (int frame = 0; frame < 3; frame++) { // the frames of the closing slide
                // Each round advances the clock by 300 ms, and computeScroll steps the drawer's
                // slide, so the close has finished before isDrawerOpen is checked.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
                activity.drawerLayout.computeScroll();
            }
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[i], shown.getClass());
            assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // The loop ends on Home, so the Home grid must now be shown on screen.
        assertTrue(activity.findViewById(R.id.recycler_view).isShown());
    }
}
