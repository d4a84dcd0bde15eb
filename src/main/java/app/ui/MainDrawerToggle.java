package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.torsara.lionphoto.MainActivity;

/**
 * Forwards everything to ActionBarDrawerToggle; the MainActivity argument is not kept.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {

    /**
     * @param activity     the main activity (not used)
     * @param host         the activity hosting the drawer
     * @param drawerLayout the drawer layout
     * @param toolbar      the toolbar
     * @param openDrawer   content description for opening the drawer
     * @param closeDrawer  content description for closing the drawer
     */
    public MainDrawerToggle(
            MainActivity activity, Activity host, DrawerLayout drawerLayout, Toolbar toolbar,
            @StringRes int openDrawer, @StringRes int closeDrawer
    ) {
        super(host, drawerLayout, toolbar, openDrawer, closeDrawer);
    }

    /**
     * Keep the super call, which moves the toggle icon to its open state and updates its
     * description; extra open-drawer behaviour goes after it.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }
}
