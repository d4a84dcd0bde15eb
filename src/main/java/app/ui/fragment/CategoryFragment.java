/*
 * Shows the bundled wallpaper categories as a two-column staggered grid. On view creation a
 * LoadTask reads the category folder names and the file count of each folder off the main thread,
 * and stores them in this fragment's fields. AsyncTask then runs onPostExecute on the main thread
 * after doInBackground returns. There it reads those fields to give each category a random tile
 * height and attaches the layout manager, CategoryAdapter and spacing decoration to the list. The
 * list stays empty until the task has finished.
 */
package app.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.GridSpacingDecoration;
import app.wallpaper.WallpaperUtils;

import com.torsara.lionphoto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CategoryFragment extends Fragment {

    public RecyclerView categoryList;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public List<String> categoryNames;
    public List<Integer> imageCounts;
    public Random random;
    /**
     * Filled by onPostExecute with one height per category name, so it stays null until the first
     * load finishes.
     */
    public int[] itemHeights = null;

    public CategoryFragment() {
        random = new Random();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        categoryList = v.findViewById(R.id.categoryList);
        // A new task runs each time the view is created, and each run puts a new layout manager
        // and adapter on the new list.
        LoadTask loadTask = new LoadTask();
        loadTask.execute();
        return v;
    }

    public class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // A fragment detached before the task runs lists nothing, and onPostExecute skips it.
            FragmentActivity activity = getActivity();
            if (activity == null) return null;
            //Get category names and image counts from assets
            // Names and counts come from one listing, so index i of imageCounts belongs to
            // categoryNames index i.
            ArrayList<Integer> counts = new ArrayList<>();
            String[] categories = WallpaperUtils.listWallpaperCategories(activity);
            if (categories == null) {
                // An unreadable folder leaves the list empty.
                categoryNames = new ArrayList<>();
                counts = null;
            } else {
                categoryNames = new ArrayList<>(Arrays.asList(categories));
                for (int i = 0; i < categories.length; i++) {
                    // Each count is the number of entries in that category's asset folder; for
                    // example, 12 files under wallpapers/nature give 12.
                    counts.add(WallpaperUtils.listWallpapersIn(activity, categories[i]).length);
                }
            }
            imageCounts = counts;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The fragment may have left its activity while the task ran, and then no list is set
            // up.
            if (getActivity() == null) return;
            //Get random item heights for staggered view
            itemHeights = new int[categoryNames.size()];
            for (int i = 0; i < itemHeights.length; i++) {
                // nextInt(320) yields 0 to 319, so heights range from 320 to 639; a draw of 100
                // gives 420.
                itemHeights[i] = random.nextInt(320) + 320;
            }

            //Initialize layout manager for category list
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            categoryList.setLayoutManager(layoutManager);

            //Initialize adapter for category list
            adapter = new CategoryAdapter(categoryNames, imageCounts, getActivity(), itemHeights);
            categoryList.setAdapter(adapter);

            //Set category list spacing with a decoration
            RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(1);
            categoryList.addItemDecoration(itemDecoration);

            ViewTreeObserver vto = categoryList.getViewTreeObserver();
            // The shared LayoutListener has an empty onGlobalLayout, so registering it adds no
            // work to layout passes.
            vto.addOnGlobalLayoutListener(LayoutListener.instance);

            super.onPostExecute(aVoid);
        }
    }

}
