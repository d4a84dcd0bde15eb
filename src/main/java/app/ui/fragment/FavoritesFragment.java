/*
 * Lists the image files kept in the favorites folder as a grid, with an empty-status layout shown
 * when there are none. onCreateView finds both views and calls showFavorites. That method reads
 * the folder again and installs a new FavoriteAdapter on every call. onActivityResult calls it
 * again after the viewer reports a changed folder. The adapter receives this fragment, which
 * carries the viewer's result back here.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FavoriteAdapter;
import app.wallpaper.ShareHelper;

import com.torsara.lionphoto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * Shows files saved in ShareHelper.favoritesDirectory in a three-column grid, newest first.
 */
public class FavoritesFragment extends Fragment {
    public LinearLayout emptyStatus;
    public RecyclerView recyclerView;
    public ArrayList<String> wallpaperPaths;
    public File[] files;
    public FavoriteAdapter adapter;

    public FavoritesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        recyclerView = v.findViewById(R.id.favoriteList);

        emptyStatus = v.findViewById(R.id.emptyStatus);
        showFavorites();

        return v;
    }

    /**
     * Lists the favorites folder again and shows the fresh grid, or the empty status.
     */
    public void showFavorites() {
        wallpaperPaths = new ArrayList<>();
        ArrayList<String> temp = new ArrayList<>();

        // listFiles returns null when the folder is absent or can't be read, and the check below
        // treats that like an empty folder.
        files = new File(ShareHelper.favoritesDirectory).listFiles();

        if (files != null && files.length != 0) {
            try {
                // Sorting by last-modified time in reverse puts the most recently saved file
                // first.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // This is a substring test on the whole absolute path, so a file such as
                    // temp_1.jpg is left out, as is every file when any folder on the path
                    // contains temp.
                    if (!file.getAbsolutePath().contains("temp")) {
                        temp.add(file.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                // If sorting or listing throws, the paths gathered before the exception are still
                // shown.
                e.printStackTrace();
            }


        }
        wallpaperPaths = temp;
        if (wallpaperPaths == null || wallpaperPaths.size() == 0) {
            emptyStatus.setVisibility(View.VISIBLE);

        } else {
            emptyStatus.setVisibility(View.GONE);

        }
        // A new adapter and layout manager are built on each call, so the grid always starts from
        // the newly read list.
        adapter = new FavoriteAdapter(wallpaperPaths, this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FavoriteOpenListener starts the viewer with request 10, and the viewer sets result 10
        // once the favorites folder changed.
        if (requestCode == 10 && resultCode == 10) showFavorites();
    }

}
