/*
 * Screen that shows device photos in a grid and hands back the ones the user selects. PhotoLoader
 * reports folders to onPhotosLoaded. The first folder fills the grid, and the whole list goes to a
 * folder popup that opens from the footer. Picking a folder there swaps the grid's photos. An
 * interstitial ad is also shown when the screen is created.
 */
package com.demo.demosecretdiary.crosswall.photo.pick;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.demo.demosecretdiary.crosswall.photo.pick.adapter.PhotoAdapter;
import com.demo.demosecretdiary.crosswall.photo.pick.listener.PhotoLoadListener;
import com.demo.demosecretdiary.crosswall.photo.pick.loader.PhotoLoader;
import com.demo.demosecretdiary.crosswall.photo.pick.model.PhotoFolder;
import com.demo.demosecretdiary.crosswall.photo.pick.util.PermissionHelper;
import com.demo.demosecretdiary.crosswall.photo.pick.util.StatusBarHelper;
import com.demo.demosecretdiary.crosswall.photo.pick.view.PhotoPickPopup;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SecretPickPhotosActiviy extends AppCompatActivity implements PhotoLoadListener {

    RecyclerView recyclerView;
    Toolbar toolbar;
    TextView categoryButton;
    View footerView;
    PhotoPickPopup folderPopup;

    /**
     * Created with the activity so that setupViews can pass it to the folder popup.
     */
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener();

    PhotoAdapter photoAdapter;

    PhotoLoader photoLoader;


    /**
     * These fields are set only in readExtras; each int or boolean setting falls back to its
     * PhotoPickConfig default when its key is missing from the bundle.
     */
    private boolean cursorLoader;
    private int maxSize;
    private int spanCount;
    private int pickMode;
    private int toolbarColor;
    private Bundle pickBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        // Keeps the screen from turning off for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_pick_photo);

        readExtras();

        // Must follow readExtras, since the views are built from spanCount, maxSize, pickMode and
        // toolbarColor.
        setupViews();

        // Must follow setupViews, because onPhotosLoaded writes into photoAdapter and folderPopup,
        // which are null until then.
        loadPhotos();
        // show ad
        showInterstitialAd();
     // end show ad
    }

    /**
     * If the shared ad in InterstitialAdHolder has finished loading, it is shown at once.
     * Otherwise, whether the holder is empty or its ad is still loading, a fresh ad is requested
     * with the inter_ad unit id and shown from onAdLoaded. The fresh ad is never stored in the
     * holder, so each later call without a loaded shared ad requests another. A failed load and a
     * closed ad do nothing beyond the base listener.
     */
    private void showInterstitialAd() {
        if (InterstitialAdHolder.ad != null) {
            if (InterstitialAdHolder.ad.isLoaded()) {
                InterstitialAdHolder.ad.show();
            } else {

                final InterstitialAd interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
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
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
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

    /**
     * Reads the settings from the bundle stored under "extra_pick_bundle"; the launching intent
     * must include that bundle, since every read below goes through it.
     */
    private void readExtras() {
        pickBundle = getIntent().getBundleExtra("extra_pick_bundle");
        spanCount = pickBundle.getInt("extra_span_count", PhotoPickConfig.DEFAULT_SPAN_COUNT);
        pickMode = pickBundle.getInt("extra_pick_mode", PhotoPickConfig.DEFAULT_PICK_MODE);
        maxSize = pickBundle.getInt("extra_max_size", PhotoPickConfig.DEFAULT_MAX_SIZE);
        toolbarColor = pickBundle.getInt("extra_toolbar_color", PhotoPickConfig.DEFAULT_TOOLBAR_COLOR);
        cursorLoader = pickBundle.getBoolean("extra_cursor_loader", PhotoPickConfig.DEFAULT_CURSOR_LOADER);
    }

    /**
     * Binds the views from activity_pick_photo and colours the status bar and the toolbar with
     * toolbarColor, which is used as a colour resource id rather than a colour value. It also
     * builds the grid, its PhotoAdapter and the folder popup anchored to the footer. The category
     * label starts as the all_photo string.
     */
    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        categoryButton = findViewById(R.id.btn_category);
        footerView = findViewById(R.id.photo_footer);

        StatusBarHelper.setStatusBarColor(this, toolbarColor);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundResource(toolbarColor);
        // On API 21 and up the window's status bar colour is also set directly;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be added first for setStatusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(toolbarColor));
        }


        recyclerView.setLayoutManager(createLayoutManager(spanCount));
        photoAdapter = new PhotoAdapter(this, spanCount, maxSize, pickMode, toolbar);
        recyclerView.setAdapter(photoAdapter);


        folderPopup = new PhotoPickPopup(this);
        folderPopup.setAnchorView(footerView);
        folderPopup.setOnItemClickListener(itemClickListener);
        categoryButton.setText(getString(R.string.all_photo));
        footerView.setOnClickListener(new FooterClickListener());

    }

    /**
     * spanCount is the number of columns in the grid, so 4 lays out four photos per row.
     */
    public GridLayoutManager createLayoutManager(int spanCount) {
        return new GridLayoutManager(this, spanCount);
    }

    /**
     * The loader is created before the permission check, so onRequestPermissionsResult can start
     * the same load once access is granted. This activity implements PhotoLoadListener and is
     * passed for both arguments. Without READ_EXTERNAL_STORAGE nothing loads until the user
     * answers the request.
     */
    private void loadPhotos() {
        photoLoader = new PhotoLoader(this, this);

        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            photoLoader.load(cursorLoader, pickBundle);
        } else {
            PermissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so index 0 holds its result. An interrupted request
        // brings no result and, like a denial that may still show a rationale, does nothing and
        // leaves the grid empty. A denial with no rationale goes to onPermissionDenied.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // photoLoader is already set here, because loadPhotos creates it before asking for the
            // permission.
            photoLoader.load(cursorLoader, pickBundle);
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            PermissionHelper.onPermissionDenied(this);
        }
    }

    /**
     * Expects at least one folder: the first one's photos fill the grid, and the full list goes to
     * the popup for switching.
     */
    @Override
    public void onPhotosLoaded(List<PhotoFolder> folders) {
        photoAdapter.setPhotos(folders.get(0).getPhotos());
        folderPopup.setPhotos(folders);
    }

    /**
     * The default pick mode leaves the menu to the base class. Any other mode inflates
     * menu_pick_photo and returns true so that the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag;
        if (pickMode == PhotoPickConfig.DEFAULT_PICK_MODE) {
            flag = super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
            flag = true;
        }
        return flag;
    }

    /**
     * Up closes the screen without setting a result. The finish action closes only when at least
     * one photo is selected: it puts the selected strings under "extra_string_array_list" with
     * RESULT_OK. Otherwise the screen stays open and shows a toast. Every item, handled or not, is
     * reported as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_finish) {
            ArrayList<String> photos = photoAdapter.getSelectedPhotos();

            if (photos.size() == 0) {
                Toast.makeText(SecretPickPhotosActiviy.this, "Please select a photo", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("extra_string_array_list", photos);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        return true;
    }

    /**
     * PhotoLoadListener callback that shows the loader's message as a short toast.
     */
    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tapping the footer opens the folder list, which setupViews anchored to that same footer.
     */
    class FooterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            folderPopup.show();
        }
    }

    /**
     * Switches the grid to the tapped folder. It marks and scrolls to the folder in the popup,
     * clears the adapter before giving it that folder's photos, and relabels the category button
     * with the folder name. It then moves the grid back to its top so the new list does not open
     * mid-scroll, and closes the popup.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            folderPopup.setSelectedPosition(position);
            folderPopup.getListView().smoothScrollToPosition(position);
            PhotoFolder photoFolder = folderPopup.getPhoto(position);
            photoAdapter.clear();
            photoAdapter.setPhotos(photoFolder.getPhotos());
            categoryButton.setText(photoFolder.getName());
            recyclerView.scrollToPosition(0);
            folderPopup.dismiss();
        }
    }
}
