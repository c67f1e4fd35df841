/*
 * Full-screen swipeable viewer for a list of photos passed in the launching intent. onCreate reads
 * the start position, the page count and a JSON list of Photo objects, then wires a pager whose
 * adapter builds one WallPhotoFragment per page from each photo's path. A randomly chosen page
 * transformer animates the swipes.
 */
package com.demo.demosecretdiary.wallpaper.wall_detail.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.demo.demosecretdiary.db.model.Photo;
import com.demo.demosecretdiary.detail.transformer.PageTransformers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;
import java.util.List;

public class SecretWallDetailActivity extends AppCompatActivity implements WallPhotoFragment.FragmentInteractionListener {

    /**
     * Static, so every instance of this screen shares it and each new one overwrites it; the
     * adapter reports it as the page count.
     */
    private static int pageCount = 0;
    RelativeLayout adContainer;
    /**
     * The pager widget, which handles animation and allows swiping horizontally between pages.
     */
    private ViewPager pager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter pagerAdapter;
    private ArrayList<Photo> photos = new ArrayList<>();
    private int startPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wall_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = findViewById(R.id.viewAds);

        pager = findViewById(R.id.pager);
        if (getIntent() != null) {
            // For example, pos=2 with num_page=5 opens on the third of five pages.
            startPosition = getIntent().getIntExtra("pos", 0);
            pageCount = getIntent().getIntExtra("num_page", 0);
            // The url extra holds the photo list as JSON, decoded through the type token so Gson
            // keeps the List<Photo> element type.
            photos = new Gson().fromJson(getIntent().getStringExtra("url"),
                    new PhotoListTypeToken().getType());
        }

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(startPosition);
        pager.setPageTransformer(true, PageTransformers.getRandomTransformer());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen directly, and the superclass still receives the
            // item.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position needs a matching entry in photos, so the decoded list must hold at
            // least pageCount items.
            return WallPhotoFragment.newInstance((photos.get(position)).path);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Subclassing TypeToken captures the generic List<Photo> type at runtime, which a plain class
     * literal would lose to erasure.
     */
    class PhotoListTypeToken extends TypeToken<List<Photo>> {
    }
}
