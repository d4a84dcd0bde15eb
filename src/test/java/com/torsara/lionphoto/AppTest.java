/*
 * Base for the Robolectric tests. Before each test it points external storage at one folder under
 * target and empties it, so files never carry over between tests. Its static helpers pump the main
 * looper while work finishes on other threads, and read the text of the app's custom toast. They
 * also grant write-storage permission, open FullScreenActivity from a list and a start page, and
 * fetch resource strings.
 */
package com.torsara.lionphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up: one external storage folder for every test (ShareHelper keeps the path it first
 * read), emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Made absolute so the directory given to ShadowEnvironment matches the paths tests build with
     * new File(EXTERNAL, ...).
     */
    static final File EXTERNAL = new File("target/external").getAbsoluteFile();
    /**
     * Prefix joined to asset-relative entries such as "City/dusk.png" to address bundled
     * wallpapers.
     */
    static final String ASSETS = "file:///android_asset/wallpapers/";

    @Before
    public void emptyExternalStorage() throws IOException {
        // Deleting rather than just re-pointing removes favorites and downloads written by the
        // previous test.
        FileUtils.deleteDirectory(EXTERNAL);
        EXTERNAL.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
    }

    /** Runs the main looper until the condition holds; Glide and AsyncTask work on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds with a 20 ms sleep each, about 5 seconds, before the final assert
        // fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String latestToast() {
        // Reads the TextView inside the app's toast layout, so it works only for toasts built with
        // that layout. If no toast was shown, getLatestToast yields nothing to read and this
        // throws.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        return text.getText().toString();
    }

    static void grantStorage() {
        // Granted at the application level, so the viewer's storage actions go ahead without
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * setup() creates, starts and resumes the activity with its three extras: the list, the first
     * page to show and the prefix put before each list entry.
     */
    static FullScreenActivity viewer(ArrayList<String> wallpapers, int position, String prefix) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class)
                .putStringArrayListExtra("wallpapers", wallpapers)
                .putExtra("position", position)
                .putExtra("prefix", prefix);
        return Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
