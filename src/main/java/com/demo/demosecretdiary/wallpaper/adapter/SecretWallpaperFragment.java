/*
 * Fragment that shows wallpapers in a grid and forwards taps to its host activity. onAttach
 * requires the host to implement OnWallpaperInteractionListener and keeps it, onCreateView builds
 * the grid around an empty WallpaperAdapter that receives that listener, and it then asks
 * WallpaperListPresenter to load wallpapers, which come back through showWallpapers and replace
 * the adapter's list.
 */
package com.demo.demosecretdiary.wallpaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.demo.demosecretdiary.wallpaper.presenter.WallpaperListPresenter;
import com.demo.demosecretdiary.wallpaper.view.WallpaperListView;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;

public class SecretWallpaperFragment extends Fragment implements WallpaperListView {

    /**
     * Grid span; stays 3 unless an arguments bundle is present, in which case it takes the
     * "column-count" value.
     */
    private int columnCount = 3;
    RecyclerView recyclerView;
    private OnWallpaperInteractionListener listener;
    private WallpaperAdapter adapter;
    private WallpaperListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);

        // Set the adapter
        recyclerView = view.findViewById(R.id.recycler);
        if (recyclerView instanceof RecyclerView) {
            // The adapter must exist before loadWallpapers runs, because the presenter's results
            // are handed straight to it through showWallpapers.
            adapter = new WallpaperAdapter(getContext(), new ArrayList<WallpaperItem>(), listener);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            recyclerView.setAdapter(adapter);
        }

        // The fragment passes itself as the WallpaperListView that receives the results.
        presenter = new WallpaperListPresenter(getContext(), this);
        presenter.loadWallpapers();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWallpaperInteractionListener) {
            this.listener = (OnWallpaperInteractionListener) context;
        } else {
            // A host lacking the interface fails as soon as the fragment is attached rather than
            // on the first tap.
            throw new RuntimeException(context.toString() + " must implement OnWallpaperInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showWallpapers(ArrayList<WallpaperItem> wallpaperItems) {
        adapter.setItems(wallpaperItems);
    }

    /**
     * Implemented by the host; the adapter calls onWallpaperChosen for the first grid item and
     * onWallpaperPreview for every other item.
     */
    public interface OnWallpaperInteractionListener {
        void onWallpaperChosen(WallpaperItem wallpaperFile);
        void onWallpaperPreview(WallpaperItem wallpaperFile);
    }
}
