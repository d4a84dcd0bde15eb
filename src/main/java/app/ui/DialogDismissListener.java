/*
 * Dialog button listener that dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.torsara.lionphoto.FullScreenActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(FullScreenActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
