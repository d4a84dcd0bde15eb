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
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.torsara.lionphoto.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Pager of zoomable previews; each page shows prefix plus one entry of paths, and prefix must not
 * be null.
 */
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
        // RelativeLayout, or this cast and the one in destroyItem throw.
        return view == ((RelativeLayout) obj);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.preview_list_item, viewGroup, false);
        PhotoView photoView = inflate.findViewById(R.id.imageView);
        RequestBuilder<Drawable> request;
        // without a prefix the path is loaded as is, otherwise as a prefixed URI
        if (this.prefix.equals("")) {
            Activity host = this.activity;
            Objects.requireNonNull(host,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.get(host).getRequestManagerRetriever().get(host);
            // prefix is empty here, so path equals the entry unchanged.
            String path = this.prefix + this.paths.get(i);
            request = requestManager.asDrawable().load(path);
        } else {
            Activity host = this.activity;
            Objects.requireNonNull(host,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            request = Glide.get(host).getRequestManagerRetriever().get(host).load(Uri.parse(this.prefix + this.paths.get(i)));
        }
        request.into(photoView);
        // PagerAdapter requires the page to be in the container before it is returned.
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        viewGroup.removeView((RelativeLayout) obj);
    }
}
