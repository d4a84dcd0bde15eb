/*
 * Dialog button listener that, for any button, asks the system for the write-external-storage
 * permission on behalf of the stored full-screen activity.
 */
package app.ui;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.torsara.lionphoto.FullScreenActivity;

public class StoragePermissionListener implements DialogInterface.OnClickListener {

    public final FullScreenActivity activity;

    public StoragePermissionListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer arrives in the activity's permission callback tagged with
        // permissionRequestCode, which is how the activity tells this request apart.
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                activity.permissionRequestCode);
    }
}
