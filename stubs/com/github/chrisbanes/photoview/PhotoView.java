// Stand-in for com.github.chrisbanes PhotoView (not on Maven Central): an ImageView whose pinch and
// double-tap zoom come from the served fork io.getstream:photoview.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.getstream.photoview.PhotoViewAttacher;

/**
 * Unlike the library's PhotoView, this stub offers no scale or zoom-listener methods.
 */
public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The attacher is null while the super constructor sets an XML src.
        if (attacher != null) attacher.update();
    }
}
