/*
 * Checks ColoredToast.create for styles 1 to 4. Each style keeps the requested duration and uses
 * its own background drawable; styles 1 to 3 show their own icon, while style 4 hides the icon.
 */
package com.torsara.lionphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.toast.ColoredToast;

public class ToastTest extends AppTest {

    @Test
    public void stylesSetBackgroundAndIcon() {
        int[] backgrounds = {R.drawable.success_shape, R.drawable.error_shape, R.drawable.info_shape, R.drawable.dark_shape};
        int[] icons = {R.drawable.ic_success, R.drawable.ic_error, R.drawable.ic_info};
        // style counts from 1, so style - 1 indexes both arrays. icons has only three entries
        // because style 4 hides the icon.
        for (int style = 1; style <= 4; style++) {
            Toast toast = ColoredToast.create(RuntimeEnvironment.getApplication(), "text", Toast.LENGTH_LONG, style);
            View view = toast.getView();
            ImageView icon = view.findViewById(R.id.toast_icon);
            assertEquals(Toast.LENGTH_LONG, toast.getDuration());
            // getCreatedFromResId names the drawable resource the background was made from.
            assertEquals(backgrounds[style - 1], shadowOf(view.findViewById(R.id.custom_toast_layout_id).getBackground()).getCreatedFromResId());
            if (style == 4) assertEquals(View.GONE, icon.getVisibility());
            else assertEquals(icons[style - 1], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
