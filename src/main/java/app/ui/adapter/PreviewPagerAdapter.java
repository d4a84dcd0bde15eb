/*
 * Feeds a ViewPager with one zoomable PhotoView page per path. Each page is inflated, started
 * loading through Glide, added to the pager's container and returned as its own key.
 * isViewFromObject compares that key by identity, and destroyItem removes it. The prefix from the
 * launching listener decides whether entries load as plain paths or as asset URIs.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.torsara.lionphoto.R;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {
    public Activity activity;
    public ArrayList<String> paths;
    public String prefix;

    public PreviewPagerAdapter(Activity activity, ArrayList<String> paths, String prefix) {
        this.activity = activity;
        this.paths = paths;
        this.prefix = prefix;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // Pages are the roots returned by instantiateItem. The root of preview_list_item must be a
        // RelativeLayout, or the cast in destroyItem throws.
        return view == obj;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        // Inflated unattached because the pager expects instantiateItem to add the page itself,
        // which is done after the load starts.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.preview_list_item, viewGroup, false);
        PhotoView photoView = inflate.findViewById(R.id.imageView);
        RequestBuilder<Drawable> request;
        // without a prefix the path is loaded as is, otherwise as a prefixed URI
        if (this.prefix.equals("")) {
            String path = this.prefix + this.paths.get(i);
            request = Glide.with(this.activity).asDrawable().load(path);
        } else {
            request = Glide.with(this.activity).load(Uri.parse(this.prefix + this.paths.get(i)));
        }
        request.into(photoView);
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        // Undoes the addView from instantiateItem for a page the pager no longer keeps.
        viewGroup.removeView((RelativeLayout) obj);
    }
}
