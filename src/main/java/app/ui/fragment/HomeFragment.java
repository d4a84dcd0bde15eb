/*
 * Builds a three-column grid of every wallpaper bundled in the assets, in random order. During
 * view creation it lists the category folders and prefixes each file name with its folder. It
 * gathers all of these into one list and shuffles it before handing it to WallpaperAdapter. The
 * listing runs on the calling thread, and the order is shuffled again each time the view is
 * created.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.WallpaperAdapter;
import app.wallpaper.WallpaperUtils;

import com.torsara.lionphoto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public List<String> wallpaperPaths;

    public HomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);

        // Collect every wallpaper as "category/file" from the assets
        FragmentActivity activity = getActivity();
        ArrayList<String> paths = new ArrayList<>();
        String[] categories = WallpaperUtils.listWallpaperCategories(activity);
        // An unreadable folder leaves the grid empty.
        if (categories != null) {
            for (int i = 0; i < categories.length; i++) {
                String[] files = WallpaperUtils.listWallpapersIn(activity, categories[i]);
                for (int j = 0; j < files.length; j++) {
                    // A folder nature holding a.jpg turns that entry into nature/a.jpg, the path
                    // relative to the wallpapers asset folder.
                    files[j] = categories[i] + "/" + files[j];
                }
                paths.addAll(Arrays.asList(files));
            }
        }
        wallpaperPaths = paths;
        // wallpaperPaths and paths are the same list, so shuffling after the assignment still
        // reorders what the adapter shows.
        Collections.shuffle(paths);
        adapter = new WallpaperAdapter(wallpaperPaths, getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return v;
    }
}
