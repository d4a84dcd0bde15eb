/*
 * Asserts nothing. It builds MainActivity under Robolectric, idles the main looper, and prints the
 * toolbar title, each drawer entry's text and the Home grid's item count to standard output.
 */
package com.torsara.lionphoto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its host does here: MainActivity, the launcher activity, under
 * Robolectric, and prints its first screen. Run by the README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + activity.toolbar.getTitle());
        // The parent of navHome is taken as the list of drawer entries, and every child must be a
        // TextView or the cast below throws.
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.navHome).getParent();
        for (int i = 0; i < drawer.getChildCount(); i++)
            System.out.println("Drawer entry: " + ((TextView) drawer.getChildAt(i)).getText());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        System.out.println("Home grid: " + grid.getAdapter().getItemCount() + " wallpapers");
    }
}
