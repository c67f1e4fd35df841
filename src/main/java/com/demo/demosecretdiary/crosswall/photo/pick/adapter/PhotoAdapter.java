package com.demo.demosecretdiary.crosswall.photo.pick.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.demo.demosecretdiary.crosswall.photo.pick.PhotoPickConfig;
import com.demo.demosecretdiary.crosswall.photo.pick.view.PhotoThumbView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of square photo thumbnails. In DEFAULT_PICK_MODE a tap returns that photo, in PICK_MODE
 * a tap selects or unselects it.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Activity activity;
    private int maxSize;
    private int pickMode;
    private Toolbar toolbar;
    private int cellSize;

    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    public PhotoAdapter(Activity activity, int spanCount, int maxSize, int pickMode, Toolbar toolbar) {
        this.activity = activity;
        this.maxSize = maxSize;
        this.pickMode = pickMode;
        this.toolbar = toolbar;
        this.cellSize = activity.getResources().getDisplayMetrics().widthPixels / spanCount;
        PhotoPickConfig.selectedPosition = -1;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoThumbView thumbView = new PhotoThumbView(activity);
        thumbView.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        return new PhotoViewHolder(thumbView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String path = photos.get(position);
        holder.thumbView.bindPhoto(path, position);
        holder.thumbView.updateSelectedState(selectedPhotos.contains(path));
        holder.thumbView.setOnClickListener(new ItemClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setPhotos(List<String> paths) {
        photos.addAll(paths);
        notifyDataSetChanged();
    }

    public void clear() {
        photos.clear();
        PhotoPickConfig.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    private void returnPhoto(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_string_array_list", list);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Selects or unselects the photo, refusing more than maxSize, then shows the count in the
     * toolbar title and rebinds the cell.
     */
    private void toggleSelection(String path, int position) {
        if (selectedPhotos.contains(path)) {
            selectedPhotos.remove(path);
        } else {
            if (selectedPhotos.size() >= maxSize) {
                Toast.makeText(activity, "You can pick up to " + maxSize + " photos", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPhotos.add(path);
        }
        PhotoPickConfig.selectedPosition = position;
        toolbar.setTitle(selectedPhotos.size() + "/" + maxSize);
        notifyItemChanged(position);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        PhotoThumbView thumbView;

        public PhotoViewHolder(PhotoThumbView thumbView) {
            super(thumbView);
            this.thumbView = thumbView;
        }
    }

    class ItemClickListener implements View.OnClickListener {
        final PhotoViewHolder holder;

        ItemClickListener(PhotoViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String path = photos.get(position);
            if (pickMode == PhotoPickConfig.DEFAULT_PICK_MODE) {
                returnPhoto(path);
            } else {
                toggleSelection(path, position);
            }
        }
    }
}
