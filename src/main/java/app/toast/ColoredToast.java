/*
 * Builds a Toast whose custom view is inflated from a layout holding a message text, an icon and a
 * colored container. The int style picks the container background and the icon. The toast is
 * returned without being shown, so the caller calls show() itself.
 */
package app.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsara.lionphoto.R;

public class ColoredToast
        extends Toast {
    protected ColoredToast() {
        super(null);
    }

    /**
     * duration goes straight to setDuration, so pass Toast.LENGTH_SHORT or LENGTH_LONG. A style
     * outside 1 to 4 matches no case and keeps the layout's own background and icon.
     */
    public static Toast create(Context context, String msg, int duration, int style) {
        // The result is a plain Toast built from the given context; create never instantiates
        // ColoredToast itself.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        // With no parent and attachToRoot false, the layout's root layout_ attributes are not
        // applied. The view only becomes the toast's content through setView below.
        View view = LayoutInflater.from(context).inflate(R.layout.ibratoast_layout, null, false);
        TextView tv = view.findViewById(R.id.text_toast);
        LinearLayout linearLayout = view.findViewById(R.id.custom_toast_layout_id);
        ImageView img_toast = view.findViewById(R.id.toast_icon);
        tv.setText(msg);
        // 1 = success, 2 = error, 3 = info, 4 = dark without icon
        switch (style) {
            case 1:
                linearLayout.setBackgroundResource(R.drawable.success_shape);
                img_toast.setImageResource(R.drawable.ic_success);
                break;
            case 4:
                linearLayout.setBackgroundResource(R.drawable.dark_shape);
                // GONE, unlike INVISIBLE, frees the icon's space, so the text takes the whole
                // width.
                img_toast.setVisibility(View.GONE);
                break;
            case 2:
                linearLayout.setBackgroundResource(R.drawable.error_shape);
                img_toast.setImageResource(R.drawable.ic_error);
                break;
            case 3:
                linearLayout.setBackgroundResource(R.drawable.info_shape);
                img_toast.setImageResource(R.drawable.ic_info);
                break;
        }
        toast.setView(view);
        return toast;
    }
}
