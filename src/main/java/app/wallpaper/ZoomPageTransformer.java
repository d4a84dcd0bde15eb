/*
 * Scales and fades ViewPager pages by their distance from the centred position, and hides pages
 * more than one position away.
 */
package app.wallpaper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        float scale = 0.0F;
        float alpha = 0.0F;

        if(position >= -1F) {
            if(position <= 1F) {
                // Modify the default slide transition to shrink the page as well.
                scale = 1.0F - Math.abs(position);
                view.setScaleX(Math.max(0.65F, scale));
                view.setScaleY(Math.max(0.65F, scale));
                // At position 0.5 the scale of 0.5 is raised to 0.65 and alpha is 0.5; at 0.9
                // alpha is raised to its floor of 0.3.
                alpha = Math.max(0.3F, 1.0F - Math.abs(position));
            }
        }
        // Pages outside -1 to 1 keep alpha 0 and are not rescaled.
        view.setAlpha(alpha);
    }
}
