/*
 * Exercises FullScreenActivity, the paged full-screen viewer, on bundled assets and on files in
 * the test's external storage. It covers opening from the Home grid, downloading to a JPEG in a
 * folder named after the app, favoriting to a PNG, and sharing through a temp copy. It also covers
 * setting the image on the home screen, the lock screen or both, the permission request and its
 * rationale, the interstitial retry timing, back navigation and ZoomPageTransformer. Because
 * loading, saving and setting finish off the main thread, the tests poll with waitFor or advance
 * the looper's clock.
 */
package com.torsara.lionphoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.adapter.WallpaperAdapter;
import app.ui.fragment.HomeFragment;
import app.wallpaper.ShareHelper;
import app.wallpaper.ZoomPageTransformer;

public class ViewerTest extends AppTest {

    /**
     * Opens the viewer on the first of the given asset-relative paths, using the assets prefix.
     */
    static FullScreenActivity assetViewer(String... wallpapers) {
        return viewer(new ArrayList<>(Arrays.asList(wallpapers)), 0, ASSETS);
    }

    @Test
    public void homeGridOpensViewerAtThatWallpaper() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        ((WallpaperAdapter.WallpaperViewHolder) grid.findViewHolderForAdapterPosition(2)).image.performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        // The tapped grid position becomes the viewer's starting page.
        assertEquals(2, opened.getIntExtra("position", -1));
        assertEquals(ASSETS, opened.getStringExtra("prefix"));
        // The Home grid passes its whole list, so all five pages can be reached.
        assertEquals(home.wallpaperPaths, opened.getStringArrayListExtra("wallpapers"));

        FullScreenActivity viewer = Robolectric.buildActivity(FullScreenActivity.class, opened).setup().get();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(5, viewer.pagerAdapter.getCount());
        // Waits until the pager holds three page views, the current page and one on each side,
        // each with its image drawn. Glide decodes off the main thread, so the first checks may
        // fail.
        waitFor(() -> {
            for (int i = 0; i < viewer.pager.getChildCount(); i++)
                if (((ImageView) viewer.pager.getChildAt(i).findViewById(R.id.imageView)).getDrawable() == null) return false;
            return viewer.pager.getChildCount() == 3;
        });
    }

    @Test
    public void downloadWritesJpegIntoAppFolder() throws Exception {
        FullScreenActivity viewer = assetViewer("City/dusk.png");
        viewer.downloadButton.performClick();

        // The download folder is named after app_name, directly under external storage, and holds
        // exactly one file after one tap.
        File[] saved = new File(EXTERNAL, string(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // The file name is app_name followed by any run of digits and ".jpg".
        assertTrue(saved[0].getName().matches(string(R.string.app_name) + "\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // The first two bytes are the JPEG start-of-image marker, so the PNG asset was re-encoded
        // as JPEG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertEquals(string(R.string.Toast_SaveThePhoto), latestToast());
    }

    @Test
    public void downloadThatCannotReadOrWriteSaysSo() throws Exception {
        // First failure: the asset does not exist, so reading it fails.
        assetViewer("City/missing.png").downloadButton.performClick();
        assertEquals(string(R.string.Toast_SaveFailed), latestToast());

        // Second failure: a plain file takes the folder's name, so nothing can be written into the
        // folder.
        File notAFolder = new File(EXTERNAL, string(R.string.app_name));
        assertTrue(notAFolder.createNewFile());
        assetViewer("City/dusk.png").downloadButton.performClick();
        assertEquals(string(R.string.Toast_SaveFailed), latestToast());
    }

    @Test
    public void favoriteWritesPngIntoSaveDirectory() throws Exception {
        // Granted first, or the tap would ask for permission instead of saving.
        grantStorage();
        FullScreenActivity viewer = assetViewer("City/night.png");
        viewer.favoriteButton.performClick();

        File favorite = new File(ShareHelper.favoritesDirectory, "night.png");
        // Saving runs off the main thread, so the test polls until the file exists.
        waitFor(favorite::exists);
        // The favorites folder resolves under this test's external storage.
        assertEquals(new File(EXTERNAL, "Favorites").getPath(), ShareHelper.favoritesDirectory);
        // The leading byte is checked against the PNG signature.
        assertEquals((byte) 0x89, Files.readAllBytes(favorite.toPath())[0]);
        assertEquals(string(R.string.Toast_added_favorites), latestToast());
        // Adding a favorite sets the same result code 10 that removing one does in FavoritesTest.
        assertEquals(10, shadowOf(viewer).getResultCode());
    }

    @Test
    public void shareOfAssetSendsTempPngThroughChooser() throws InterruptedException {
        grantStorage();
        FullScreenActivity viewer = assetViewer("Nature/forest.png");
        viewer.shareButton.performClick();

        // The temp copy is written off the main thread and the chooser starts only after it, so
        // the test waits for a started activity.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // An asset has no file of its own, so it is shared from a copy written to
        // Favorites/temp/wallpaper.png.
        assertEquals("content://com.torsara.lionphoto.fileprovider/external/Favorites/temp/wallpaper.png", stream.toString());
        assertTrue(new File(ShareHelper.favoritesDirectory + "/temp/wallpaper.png").exists());
    }

    @Test
    public void setAsOffersHomeLockAndBoth() throws Exception {
        grantStorage();
        // The shadow keeps the bitmap set for each screen so the test can read it back.
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
        File favorite = new File(EXTERNAL, "street.png");
        // Copies an asset to a real file so the third case uses an absolute path with an empty
        // prefix, as favorites do.
        FileUtils.copyInputStreamToFile(RuntimeEnvironment.getApplication().getAssets().open("wallpapers/City/street.png"), favorite);
        // dusk goes to the home screen, night to the lock screen, then the favorite street to both.
        FullScreenActivity[] viewers = {assetViewer("City/dusk.png"), assetViewer("City/night.png"),
                viewer(new ArrayList<>(Arrays.asList(favorite.getPath())), 0, "")};
        // viewers, options and homeAndLock are indexed together. Each case starts from the
        // wallpapers the earlier cases left.
        int[] options = {R.id.setHomeWall, R.id.setLockWall, R.id.setBoth};
        // Expected pixel (1,1) of the home and lock bitmaps after each case, with 0 meaning no
        // lock bitmap yet. The lock bitmap stays 0 after the home-only case, home keeps its first
        // value after the lock-only case, and both change together in the last case.
        int[][] homeAndLock = {{0xFFFF7043, 0}, {0xFFFF7043, 0xFF283593}, {0xFF757575, 0xFF757575}};
        for (int i = 0; i < options.length; i++) {
            FullScreenActivity viewer = viewers[i];
            viewer.setAsButton.performClick();
            // The option dialog appears after work off the main thread, so the test waits until
            // the latest dialog is showing.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(options[i]).performClick();
            // The options hide as soon as one is chosen, and the bitmaps are already set when the
            // click returns.
            assertEquals(View.GONE, dialog.findViewById(R.id.lyt_option).getVisibility());
            assertEquals(homeAndLock[i][0], pixel(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)));
            assertEquals(homeAndLock[i][1], pixel(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)));

            // 2000 ms passes the delay after which a Dismiss*SuccessDialog closes the dialog and
            // reports success, which finishes the viewer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertTrue(!dialog.isShowing() && viewer.isFinishing());
            assertEquals(string(R.string.Toast_wallpaper_set_successfully), latestToast());
            // Clears the recorded dialogs so the next case's waitFor sees only its own dialog.
            ShadowDialog.reset();
        }
    }

    /** A wallpaper service that refuses every bitmap. */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Replaces the shadow's setBitmap so every call fails.
         */
        @Implementation
        @Override
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            // Calling refuse with RuntimeException as E lets an IOException leave a method that
            // declares no checked exception.
            return ViewerTest.<RuntimeException>refuse();
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends Exception> int refuse() throws E {
        // The cast to E is erased at run time, so it never fails and the IOException itself
        // propagates.
        throw (E) new IOException("refused");
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void refusedWallpaperIsNotReportedAsSet() throws Exception {
        grantStorage();
        // Only the home and lock options are tried, and each must report failure.
        for (int option : new int[]{R.id.setHomeWall, R.id.setLockWall}) {
            FullScreenActivity viewer = assetViewer("Nature/meadow.png");
            viewer.setAsButton.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(option).performClick();
            // Advances past the delay that would report success, so any success report would have
            // run by now.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(string(R.string.Toast_wallpaper_not_set), latestToast());
            // The viewer stays open when the wallpaper was refused.
            assertFalse(viewer.isFinishing());
            ShadowDialog.reset();
        }
    }

    static int pixel(Bitmap bitmap) {
        // A missing bitmap counts as 0, the value the expected table uses for an unset lock
        // screen.
        return bitmap == null ? 0 : bitmap.getPixel(1, 1);
    }

    @Test
    public void storagePermissionIsAskedThenGrantedOrDenied() throws InterruptedException {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        FullScreenActivity viewer = null;
        // Without permission, each of the three buttons asks for write-storage with the viewer's
        // own request code instead of acting.
        for (int button = 0; button < 3; button++) {
            viewer = assetViewer("Nature/meadow.png");
            new View[]{viewer.favoriteButton, viewer.shareButton, viewer.setAsButton}[button].performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
            assertArrayEquals(storage, request.requestedPermissions);
            assertEquals(viewer.permissionRequestCode, request.requestCode);
        }

        // A denial only shows a toast. It goes to the last viewer, the one whose set-as tap asked.
        viewer.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(string(R.string.Toast_PermissionDenied), latestToast());

        // The grant goes on with the set-as tap that asked for it.
        grantStorage();
        // Permission is granted on the shadow first so the checks inside the resumed action pass.
        viewer.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(string(R.string.Toast_PermissionGranted), latestToast());
        // The set-as options appearing shows that the grant resumed the tap that asked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.setHomeWall) != null);
        // meadow.png is absent from favorites, so the grant ran the set-as action and not a
        // favorite save.
        assertFalse(new File(ShareHelper.favoritesDirectory, "meadow.png").exists());
    }

    @Test
    public void afterDenialRationaleComesBeforeTheRequest() {
        FullScreenActivity viewer = assetViewer("Nature/meadow.png");
        // With a rationale due, the tap shows an explanation dialog and holds back the request.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        viewer.favoriteButton.performClick();
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.Dialog_PermissionMessage), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the request, with the same request code.
        rationale.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(viewer.permissionRequestCode, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void failedInterstitialIsRetriedWithGrowingCappedDelay() {
        FullScreenActivity viewer = assetViewer("City/dusk.png");
        ShadowLooper looper = shadowOf(getMainLooper());
        looper.idle();
        // The stand-in has no ad network, so the load in onCreate has failed once.
        assertEquals(1, viewer.adLoadRetries);
        // After each failure the next load waits a delay that doubles from 4000 ms and stops
        // growing at 64000 ms: 4, 8, 16, 32, 64 and then 64 seconds.
        long[] delays = {4000, 8000, 16000, 32000, 64000, 64000};
        for (int i = 0; i < delays.length; i++) {
            // runToNextTask moves the clock to the pending retry and runs it. The load fails
            // again, which counts one more retry and schedules the next one.
            looper.runToNextTask();
            assertEquals(i + 2, viewer.adLoadRetries);
            // Right after each failure, the next task is due now plus the expected delay.
            assertEquals(SystemClock.uptimeMillis() + delays[i], looper.getNextScheduledTaskTime().toMillis());
        }
    }

    @Test
    public void backIconStartsMainAndFinishes() {
        FullScreenActivity viewer = assetViewer("City/dusk.png");
        // The back icon starts MainActivity explicitly and also finishes the viewer.
        viewer.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void zoomTransformerShrinksAndFadesNeighboursOnly() {
        // Position 0 is the centred page, with negative positions to the left and positive ones to
        // the right. The transformer writes scale and alpha onto the view.
        View page = new View(RuntimeEnvironment.getApplication());
        ZoomPageTransformer transformer = new ZoomPageTransformer();
        transformer.transformPage(page, 0f);
        assertEquals(1f, page.getScaleX(), 0f);
        assertEquals(1f, page.getAlpha(), 0f);
        // Half a page to the left, the page is shrunk to 0.65 and half transparent.
        transformer.transformPage(page, -0.5f);
        assertEquals(0.65f, page.getScaleY(), 0f);
        assertEquals(0.5f, page.getAlpha(), 0f);
        // At 0.9 the alpha is 0.3 within float rounding, hence the small tolerance.
        transformer.transformPage(page, 0.9f);
        assertEquals(0.65f, page.getScaleX(), 0f);
        assertEquals(0.3f, page.getAlpha(), 1e-6f);
        // More than one page away the page is fully transparent but keeps the 0.65 scale.
        transformer.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0f);
        assertEquals(0.65f, page.getScaleX(), 0f);
    }
}
