/*
 * Pages full-screen through a list of wallpaper entries given by the intent extras "wallpapers",
 * "position" and "prefix", and offers back, share, download, favorite and set-as actions on the
 * current page. The prefix picks the source: when it is empty, each entry is a file path used as
 * is, and a favorite tap deletes that file; otherwise prefix plus entry is parsed as a URI and
 * loaded through Glide, and a favorite tap saves a copy. Share, favorite and set-as first check
 * WRITE_EXTERNAL_STORAGE; when it is missing, the tapped view is stored in permissionButton and
 * requestStoragePermission runs. onRequestPermissionsResult then clicks that view again once the
 * permission is granted. An AppLovin MAX banner loads after SDK initialization, and an
 * interstitial is loaded up front, reloaded after each hide or display failure, retried with
 * backoff, and shown by chance on back or download.
 */
package com.torsara.lionphoto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.ui.DialogDismissListener;
import app.ui.StoragePermissionListener;
import app.ui.adapter.PreviewPagerAdapter;
import app.wallpaper.ShareHelper;
import app.wallpaper.WallpaperBitmapTarget;
import app.wallpaper.WallpaperTarget;
import app.wallpaper.ZoomPageTransformer;
import app.toast.ColoredToast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.safedk.android.internal.partials.GlideFilesBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class FullScreenActivity extends AppCompatActivity implements MaxAdListener{

    /**
     * Prepended to every entry before it is loaded; an empty value means the entries are file
     * paths.
     */
    public String prefix;

    public ViewPager pager;
    public PreviewPagerAdapter pagerAdapter;
    public ImageView backButton, shareButton, downloadButton, favoriteButton, setAsButton;

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so only this
     * request's answer is handled.
     */
    public int permissionRequestCode = 1;

    /**
     * The button whose tap asked for the permission; it is tapped again once the permission is granted.
     */
    public View permissionButton;

    /**
     * The same list object is handed to PreviewPagerAdapter; the favorite handler removes entries
     * from it and then rebuilds the adapter.
     */
    public ArrayList<String> wallpapers;
    public int startPosition;

    public MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive interstitial load failures; it sets the retry delay and is reset to 0 on
     * a successful load.
     */
    public int adLoadRetries;
    /**
     * Fallback page index, both for a missing "position" extra and after a deletion.
     */
    public static final int defaultIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        // The mediation provider is set before initializeSdk, and the banner is loaded only inside
        // the initialization callback.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads
                MaxAdView adView = findViewById(R.id.MaxAdView);
                adView.loadAd();


            }
        });

        interstitialAd = new MaxInterstitialAd( getString(R.string.interstitial_id), this);
        // The listener is attached before loadAd, so the first load result already reaches
        // onAdLoaded or onAdLoadFailed.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

        //Linking
        backButton = findViewById(R.id.backW);
        pager = findViewById(R.id.viewPager);
        shareButton = findViewById(R.id.shareW);
        downloadButton = findViewById(R.id.downloadW);
        favoriteButton = findViewById(R.id.favoriteW);
        setAsButton = findViewById(R.id.setAsW);

        wallpapers = getIntent().getStringArrayListExtra("wallpapers");
        startPosition = getIntent().getIntExtra("position", defaultIndex);
        // prefix must not be null, because the equals calls below are made on it.
        prefix = getIntent().getStringExtra("prefix");

        pagerAdapter = new PreviewPagerAdapter(this, wallpapers, prefix);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(startPosition);
        pager.setPageTransformer(true, new ZoomPageTransformer());

        // A filled heart means a tap deletes the file (file entries); an outline means a tap saves
        // a copy.
        if(prefix.equals(""))
            favoriteButton.setImageResource(R.drawable.ic_baseline_favorite);
        else
            favoriteButton.setImageResource(R.drawable.ic_baseline_favorite_border);

        //Listeners
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FullScreenActivity.this, MainActivity.class);
                startActivity(intent);
                FullScreenActivity.this.finish();
                // The ad chance comes after finish(), so any interstitial shows over the
                // MainActivity just started.
                showInterstitialAd();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ContextCompat.checkSelfPermission(FullScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    // With file entries, the path itself is shared; URI entries must first be
                    // decoded and written to a file.
                    if(prefix.equals(""))
                        ShareHelper.share(prefix+wallpapers.get(pager.getCurrentItem()), FullScreenActivity.this);
                    else{
                        // The URI is decoded to a bitmap and written as
                        // favoritesDirectory/temp/wallpaper.png. The name is fixed, so each share
                        // overwrites the previous temp file.
                        Glide.with(FullScreenActivity.this)
                                .asBitmap()
                                .load(Uri.parse(prefix + wallpapers.get(pager.getCurrentItem())))
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        // A transparent dialog that cannot be cancelled stays up
                                        // while the PNG is written, and it is dismissed whether or
                                        // not the write worked.
                                        AlertDialog dialog = new AlertDialog.Builder(FullScreenActivity.this).create();
                                        ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
                                        dialog.getWindow().setBackgroundDrawable(backgroundColor);
                                        dialog.show();
                                        dialog.setCancelable(false);

                                        FileOutputStream out = null;
                                        File shareFile = null;
                                        try {
                                            File dir = new File(ShareHelper.favoritesDirectory+"/temp");
                                            if (!dir.exists())
                                                dir.mkdirs();
                                            shareFile = new File(dir, "wallpaper.png");
                                            out = GlideFilesBridge.fileOutputStreamCtor(shareFile);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            out.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A null shareFile marks the failure for the check
                                            // below; OutOfMemoryError is caught separately because
                                            // it is not an Exception.
                                            shareFile = null;
                                        } catch (OutOfMemoryError error) {
                                            error.printStackTrace();
                                            shareFile = null;
                                        }
                                        dialog.dismiss();
                                        // A file that could not be written is not shared.
                                        if (shareFile != null) ShareHelper.share(shareFile.getAbsolutePath(), FullScreenActivity.this);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                }else { permissionButton = view; requestStoragePermission(FullScreenActivity.this); }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 decodes file paths directly; mode 0 reads from assets after saveImage
                // strips the asset URL prefix.
                if (prefix.equals("")) saveImage(FullScreenActivity.this, prefix+wallpapers.get(pager.getCurrentItem()), 1);
                else saveImage(FullScreenActivity.this, prefix+wallpapers.get(pager.getCurrentItem()), 0);
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ContextCompat.checkSelfPermission(FullScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    if(prefix.equals("")) {
                        favoriteButton.setImageResource(R.drawable.ic_baseline_favorite);
                        // With file entries, the entry is the path of the file to delete; if no
                        // such file exists, the tap changes nothing.
                        File file = new File(wallpapers.get(pager.getCurrentItem()));
                        if (file.exists()) {
                            file.delete();
                            int dPos = defaultIndex;
                            // dPos keeps the current index when it is in range, so the page that
                            // slides into that slot is shown. For example, removing b from [a, b,
                            // c] at index 1 leaves [a, c], and c is shown at index 1.
                            if (wallpapers.size() > 0 && pager.getCurrentItem() < wallpapers.size())
                                dPos = pager.getCurrentItem();
                            wallpapers.remove(pager.getCurrentItem());
                            // A new adapter is built, so the pager recreates its pages from the
                            // shortened list.
                            pagerAdapter = new PreviewPagerAdapter(FullScreenActivity.this, wallpapers, prefix);
                            pager.setAdapter(pagerAdapter);
                            // Result code 10, the same code addToFavorites sets, is returned to
                            // the caller once a file has been deleted.
                            setResult(10, new Intent());
                            // When the last entry is deleted there is nothing left to show, so the
                            // activity closes.
                            if (wallpapers.size() > 0) pager.setCurrentItem(dPos);
                            else finish();
                        }
                    }else addToFavorites();
                }else { permissionButton = view; requestStoragePermission(FullScreenActivity.this); }
            }
        });
        setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ContextCompat.checkSelfPermission(FullScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED){
                    String wallpaper = wallpapers.get(pager.getCurrentItem());
                    // File paths go to WallpaperTarget and URI entries to WallpaperBitmapTarget;
                    // both receive the decoded bitmap asynchronously.
                    if (prefix.equals("")) Glide.with(FullScreenActivity.this).asBitmap().load(wallpaper).into(new WallpaperTarget(FullScreenActivity.this));
                    else Glide.with(FullScreenActivity.this).asBitmap().load(Uri.parse(prefix+wallpaper)).into(new WallpaperBitmapTarget(FullScreenActivity.this));
                }else { permissionButton = view; requestStoragePermission(FullScreenActivity.this); }

            }
        });
    }

    /**
     * Writes the current wallpaper to "<app_name>" under the external storage root as a
     * quality-100 JPEG. The file is named from the app name plus the current millis, e.g.
     * "<app_name>1700000000000.jpg". save 0 reads an asset and save 1 reads a file path. A
     * readable source ends with a chance of an interstitial.
     */
    public static void saveImage(FullScreenActivity context, String path, int save) {
        Bitmap image = null;
        if (save == 0) {
            InputStream inputStream = null;
            path = path.replace("file:///android_asset/", "");
            AssetManager manager = context.getAssets();
            try {
                inputStream = manager.open(path);
                // decodeStream returns null for data it cannot decode, which then falls into the
                // failure toast below.
                image = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (save == 1) {
            // Any save value other than 0 or 1 leaves image null and ends in the failure toast.
            image = BitmapFactory.decodeFile(path);
        }
        // An unreadable source leaves image null, and nothing is written.
        if (image == null) {
            ColoredToast.create(context.getApplicationContext(), context.getString(R.string.Toast_SaveFailed), Toast.LENGTH_SHORT, 2).show();
            return;
        }

        File external = Environment.getExternalStorageDirectory();
        File dir = new File(external.getAbsolutePath() + "/"+context.getString(R.string.app_name)+"/");
        // mkdir creates only the last directory level, and it returns false without failing when
        // the directory already exists.
        dir.mkdir();
        String filename = context.getString(R.string.app_name) + System.currentTimeMillis() + ".jpg";
        File file = new File(dir, filename);

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // The media scanner broadcast makes the new JPEG visible to gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            ColoredToast.create(context.getApplicationContext(), context.getString(R.string.Toast_SaveThePhoto), Toast.LENGTH_SHORT, 1).show();
        } catch (IOException e) {
            e.printStackTrace();
            ColoredToast.create(context.getApplicationContext(), context.getString(R.string.Toast_SaveFailed), Toast.LENGTH_SHORT, 2).show();
        }
        // Reached after both a successful write and a failed one, but not after an unreadable
        // source, which returned earlier.
        context.showInterstitialAd();
    }

    /**
     * Saves the current wallpaper as a PNG into ShareHelper.favoritesDirectory, named after the last
     * path segment of its entry. Re-adding the same wallpaper overwrites that file.
     */
    public final void addToFavorites(){
        // Taken now, so a swipe during the load does not change the saved name.
        final String wallpaper = wallpapers.get(pager.getCurrentItem());
        Glide.with(FullScreenActivity.this)
                .asBitmap()
                .load(Uri.parse(prefix + wallpaper))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            // Keeps the text after the last slash, e.g. "lions/a.jpg" becomes
                            // "a.jpg"; an entry without a slash is used whole.
                            String name = wallpaper.substring(wallpaper.lastIndexOf("/") + 1);
                            File dir = new File(ShareHelper.favoritesDirectory);
                            if (!dir.exists())
                                dir.mkdirs();
                            File destFile = new File(dir, name);
                            FileOutputStream out = GlideFilesBridge.fileOutputStreamCtor(destFile);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                            return;
                        }
                        // Shown only when the write did not throw, because both catch blocks
                        // return first.
                        ColoredToast.create(FullScreenActivity.this, getString(R.string.Toast_added_favorites), Toast.LENGTH_SHORT, 1).show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        // Runs as soon as the load is started, before the bitmap arrives, so the result is set
        // even if the later save fails.
        setResult(10, new Intent());
    }

    public final void showInterstitialAd() {
        float PROBABILITY = 0.20f;
        // nextFloat is uniform in [0, 1), so roughly one call in five passes the 0.20 test. If the
        // ad is not ready, nothing is shown and nothing is queued.
        float probability = new Random().nextFloat();
        if ( probability <= PROBABILITY
                && interstitialAd.isReady() ) // interstitialAd is a MaxInterstitialAd object.
        {
            interstitialAd.showAd();
        }
    }


    @Override
    public void onAdLoaded(MaxAd maxAd)
    {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        adLoadRetries = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Interstitial ad failed to load; retry with an exponentially growing delay.
        adLoadRetries++;

        // The exponent is capped at 6, so the delays run 2, 4, 8, 16, 32 seconds and then stay at
        // 64 seconds.
        long pow = Math.round( Math.pow( 2, Math.min( 6, adLoadRetries ) ) );
        long delayMillis = TimeUnit.SECONDS.toMillis(pow);

        // Each failure schedules exactly one delayed reload, and a further failure schedules the
        // next one with a longer delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd)
    {
        // Interstitial ad is hidden. Pre-load the next ad.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, final MaxError error)
    {
        // Interstitial ad failed to display; load the next ad.
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already closes the activity; the ad chance then follows as it does
        // for the back button.
        super.onBackPressed();
        finish();
        showInterstitialAd();
    }

    public static void requestStoragePermission(FullScreenActivity context){
        // Returns true after an earlier denial that was not marked "don't ask again", and in that
        // case an explanation dialog comes first. Its OK button goes to StoragePermissionListener,
        // and its Cancel button goes to DialogDismissListener.
        if(ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            //If the user has denied the permission previously your code will come to this block
            //Explain here why you need this permission
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.Dialog_PermissionTitle);
            builder.setMessage(R.string.Dialog_PermissionMessage);
            builder.setPositiveButton(R.string.Dialog_Ok, new StoragePermissionListener(context));
            builder.setNegativeButton(R.string.Dialog_Cancel, new DialogDismissListener(context));
            builder.create().show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, context.permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //This method will be called when the user will tap on allow or deny
        if(requestCode == permissionRequestCode) {
            //If permission is granted
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                ColoredToast.create(this, getString(R.string.Toast_PermissionGranted), Toast.LENGTH_LONG, 1).show();
                // The share, favorite or set-as tap that asked for the permission now goes ahead.
                if (permissionButton != null) permissionButton.performClick();
            } else
                //Displaying another toast if permission is not granted
                ColoredToast.create(this, getString(R.string.Toast_PermissionDenied), Toast.LENGTH_SHORT, 2).show();
        }
    }

}
