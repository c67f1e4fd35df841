/*
 * Screen for picking the diary background: it shows an interstitial ad on entry, draws the current
 * wallpaper behind its content, and reacts to the hosted wallpaper fragment. Choosing a bundled
 * wallpaper stores its file name in the saved theme settings, while choosing from the device opens
 * a photo picker and stores the first picked path instead. Either way the settings are saved, a
 * WallpaperFile event is posted on the default EventBus, and the screen leaves through
 * onBackPressed.
 */
package com.demo.demosecretdiary.wallpaper.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.demo.demosecretdiary.prefs.PrefsManager;
import com.demo.demosecretdiary.prefs.model.ThemeSettings;
import com.demo.demosecretdiary.util.font.FontUtils;
import com.demo.demosecretdiary.crosswall.photo.pick.PhotoPickConfig;
import com.demo.demosecretdiary.crosswall.photo.pick.util.FileUriBuilder;
import com.demo.demosecretdiary.main.errorreport.CrashReportHandler;
import com.demo.demosecretdiary.wallpaper.adapter.SecretWallpaperFragment;
import com.demo.demosecretdiary.wallpaper.adapter.WallpaperItem;
import com.demo.demosecretdiary.wallpaper.model.WallpaperFile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.bumptech.glide.Glide;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SecretWallpaperActivity extends AppCompatActivity implements SecretWallpaperFragment.OnWallpaperInteractionListener {
    ImageView backgroundView;
    RelativeLayout adContainer;
    ArrayList<String> selectedPaths = new ArrayList<>();

    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Installed before super.onCreate so failures during creation also reach the crash report
        // handler; the handler covers the whole process, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(SecretWallpaperActivity.this));
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wallpaper);
        setupToolbar();

        // Runs before the views are looked up because it needs only the activity, whereas
        // loadBackground and applyTheme must come after setContentView and findViewById.
        showInterstitialAd();
        backgroundView = findViewById(R.id.ivBG);
        adContainer = findViewById(R.id.viewAds);
        loadBackground();
        applyTheme();
    }

    private void showInterstitialAd() {
        // When the shared holder has a ready ad it is shown at once; if the holder is empty or its
        // ad is still loading, a fresh ad is requested and shown from onAdLoaded.
        if (InterstitialAdHolder.interstitialAd != null) {

            if (InterstitialAdHolder.interstitialAd.isLoaded()) {
                InterstitialAdHolder.interstitialAd.show();
            } else {
                final InterstitialAd ad = new InterstitialAd(this);
                ad.setAdUnitId(getResources().getString(R.string.inter_ad));
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                ad.loadAd(adRequest);
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        ad.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }

        } else {

            final InterstitialAd ad = new InterstitialAd(this);
            ad.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            ad.loadAd(adRequest);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ad.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });

        }
    }

    private void loadBackground() {
        if (PrefsManager.getInstance(this).loadSettings().wallpaper.contains("storage")) {
            Glide.with(this)
                    .load(FileUriBuilder.build(PrefsManager.getInstance(this).loadSettings().wallpaper, "file"))
                    .centerCrop()
                    .thumbnail(0.3f)
                    .into(backgroundView);

        } else {

            Picasso.with(getBaseContext())
                    .load("file:///android_asset/wallpaper/" + PrefsManager.getInstance(this).loadSettings().wallpaper)
                    .fit()
                    .into(backgroundView);
        }

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onWallpaperPreview(WallpaperItem wallpaperItem) {

        // Stores only the item's file name, which loadBackground later resolves under the asset
        // wallpaper folder.
        ThemeSettings settings = PrefsManager.getInstance(this).loadSettings();
        settings.wallpaper = wallpaperItem.fileName;
        PrefsManager.getInstance(this).saveSettings(settings);
        EventBus.getDefault().post(new WallpaperFile("msg"));

        onBackPressed();
    }

    @Override
    public void onWallpaperChosen(WallpaperItem wallpaperItem) {

        // The item is ignored here; the picked file path arrives later in onActivityResult.
        openPhotoPicker();
    }

    @Override
    public void onEnterAnimationComplete() {

    }

    private void openPhotoPicker() {
        // Up to five photos can be picked in a three-column grid, with the camera and GIFs hidden.
        new PhotoPickConfig.Builder(this)
                .setMode(PhotoPickConfig.PICK_MODE)
                .setMaxCount(5)
                .setSpanCount(3)
                .setShowCamera(false)
                .setShowGif(false)
                .setToolbarColor(R.color.colorPrimary)
                .start();
    }

    public void applyTheme() {

        // Applies the stored font to the whole view tree under R.id.main, so it must run after
        // setContentView.
        FontUtils.applyFont(findViewById(R.id.main),
                FontUtils.getFont(this, FontUtils.FONT_KEY));
    }


    @Override
    public void onBackPressed() {
        // Any exception from the ad check, including one from an unset field, is swallowed so
        // super.onBackPressed still runs.
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            //ad not display just underfine not handling
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back button, and the event is reported as
            // consumed.
            case android.R.id.home:
                result = true;
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 10607 is handled; the picker returns paths
        // under extra_string_array_list, and only the first one is saved as the wallpaper even
        // when several were picked.
        if (resultCode == RESULT_OK && requestCode == 10607) {
            selectedPaths = data.getStringArrayListExtra("extra_string_array_list");

            ThemeSettings settings = PrefsManager.getInstance(this).loadSettings();
            settings.wallpaper = selectedPaths.get(0);
            PrefsManager.getInstance(this).saveSettings(settings);
            EventBus.getDefault().post(new WallpaperFile("msg"));

            onBackPressed();
        }

    }
}
