/*
 * Shows the wallpapers of one folder as a three-column grid in random order. The folder name comes
 * from the launching intent's "folder" extra and serves as the screen title, the lookup key for
 * WallpaperUtils.listWallpapersIn, and an argument to CategoryListAdapter. The back button's taps
 * go to CategoryBackListener, which is given this activity.
 */
package com.torsara.lionphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CategoryBackListener;
import app.ui.adapter.CategoryListAdapter;
import app.wallpaper.WallpaperUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CategoryListActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView titleText;
    public List<String> wallpapers;
    public RecyclerView wallGrid;
    public CategoryListAdapter wallAdapter;
    public String folder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // The intent must carry extras with a "folder" entry; getExtras() returns null for an
        // intent without extras, and that would throw here.
        folder = getIntent().getExtras().getString("folder");

        //Linking
        wallGrid = findViewById(R.id.wallList);
        titleText = findViewById(R.id.topTxt);
        titleText.setText(folder);
        backButton = findViewById(R.id.backIV);

        //Listeners
        backButton.setOnClickListener(new CategoryBackListener(this));

        //Wallpapers
        wallGrid.setVisibility(View.GONE);
        // The listed names are copied into a resizable ArrayList, which Collections.shuffle then
        // reorders in place, so each launch shows a new order.
        wallpapers = new ArrayList<>(Arrays.asList(WallpaperUtils.listWallpapersIn(this, folder)));
        Collections.shuffle(wallpapers);
        wallGrid.setVisibility(View.VISIBLE);

        // The adapter gets this same shuffled list object, so the grid order is the shuffled
        // order.
        wallAdapter = new CategoryListAdapter(wallpapers, folder,this);
        wallGrid.setLayoutManager(new GridLayoutManager(this, 3));
        wallGrid.setItemAnimator(new DefaultItemAnimator());
        wallGrid.setAdapter(wallAdapter);
    }

}
