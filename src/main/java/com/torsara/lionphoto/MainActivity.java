/*
 * Sets the toolbar as the action bar and ties a MainDrawerToggle to the DrawerLayout. Each of the
 * three drawer entries calls showFragment, which replaces the container's fragment and closes the
 * drawer. Every switch creates a new fragment instance.
 */
package com.torsara.lionphoto;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.ui.MainDrawerToggle;
import app.ui.fragment.CategoryFragment;
import app.ui.fragment.FavoritesFragment;
import app.ui.fragment.HomeFragment;

/**
 * Launcher activity: a toolbar with a drawer whose entries swap Home, Categories and Favorites in
 * the container. Home shows first.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and read directly by the tests, which open the drawer and check the toolbar title
     * through them.
     */
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Linking
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This must be assigned before any showFragment call, including the first one at the end
        // of onCreate, because showFragment closes this drawer.
        drawerLayout = findViewById(R.id.drawerLayout);

        MainDrawerToggle toggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        //Listeners
        findViewById(R.id.navHome).setOnClickListener(this);
        findViewById(R.id.navCategories).setOnClickListener(this);
        findViewById(R.id.navFavorites).setOnClickListener(this);

        // A recreated activity keeps the fragment it had.
        if (savedInstanceState == null) showFragment(new HomeFragment());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any view other than the Categories and Favorites entries falls through to a new
        // HomeFragment; navHome is one such view.
        if (id == R.id.navCategories) showFragment(new CategoryFragment());
        else if (id == R.id.navFavorites) showFragment(new FavoritesFragment());
        else showFragment(new HomeFragment());
    }

    public void showFragment(Fragment fragment) {
        // The replace is never added to the back stack, so Back does not return to the previous
        // screen. commit runs asynchronously, which is why the tests idle the main looper before
        // reading the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // On the first call from onCreate the drawer is already closed, so this changes nothing
        // there.
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
