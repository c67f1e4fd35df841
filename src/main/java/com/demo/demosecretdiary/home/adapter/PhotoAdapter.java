/*
 * Displays a list of diary photos loaded from file paths with Glide, optionally with a remove
 * button on each. Photos only accumulate through addPhotos, which appends and refreshes every row.
 * Taps, long presses and remove taps are relayed to a PhotoActionListener as the photo's index in
 * getPhotos(), captured when the row was bound.
 */
package com.demo.demosecretdiary.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.demo.demosecretdiary.crosswall.photo.pick.util.FileUriBuilder;
import com.demo.demosecretdiary.db.model.Photo;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private ArrayList<Photo> photos;
    private PhotoActionListener listener;
    private Context context;
    private boolean showRemoveButton;
    /**
     * A fifth of the screen width in pixels, e.g. 216 for a 1080-pixel-wide display.
     */
    private int thumbnailWidth;

    public PhotoAdapter(Context context, boolean showRemoveButton, PhotoActionListener listener) {
        this.photos = new ArrayList<>();
        this.context = context;
        this.showRemoveButton = showRemoveButton;
        this.listener = listener;
        this.thumbnailWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_item_image, viewGroup, false);

        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.loadPhoto(getPhoto(position).path);
        // Visibility is set both ways because a recycled row may keep whatever the previous bind
        // left.
        if (showRemoveButton) {
            holder.removeView.setVisibility(View.VISIBLE);
        } else {
            holder.removeView.setVisibility(View.GONE);
        }
        // Each listener captures the bind-time position; this stays in step with the list because
        // every change goes through notifyDataSetChanged, which rebinds all rows.
        holder.photoView.setOnClickListener(new PhotoClickListener(position));
        holder.removeView.setOnClickListener(new RemoveClickListener(position));
        holder.photoView.setOnLongClickListener(new PhotoLongClickListener(position));
    }

    public void addPhotos(ArrayList<Photo> photos) {
        // Appends rather than replaces, so calling it twice with the same list shows each photo
        // twice; a null argument makes addAll throw.
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    public ArrayList<Photo> getPhotos() {
        // Returns the adapter's own list, not a copy, so changes made by the caller show up here
        // after the next refresh.
        return this.photos;
    }

    public Photo getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public interface PhotoActionListener {
        void onPhotoClick(int pos);

        void onPhotoLongClick(int pos);

        void onPhotoRemove(int pos);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView removeView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.imageView);
            removeView = view.findViewById(R.id.ivRemove);
        }

        @SuppressLint("NewApi")
        public void loadPhoto(String path) {

            // The path and the "file" string go through FileUriBuilder to produce what Glide
            // loads. The view's current drawable is the placeholder, so a recycled row keeps its
            // old image until the new one arrives; a 30 percent size thumbnail shows first, the
            // error drawable on failure, and the image is center-cropped.
            Glide.with(context)
                    .load(FileUriBuilder.build(path, "file"))
                    .centerCrop()
                    .placeholder(photoView.getDrawable())
                    .thumbnail(0.3f)
                    .error(R.drawable.default_error)
                    .into(photoView);
        }
    }

    class RemoveClickListener implements View.OnClickListener {
        final int position;

        RemoveClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A missing listener makes all three kinds of tap do nothing.
            if (listener != null) {
                listener.onPhotoRemove(position);
            }
        }
    }

    class PhotoClickListener implements View.OnClickListener {
        final int position;

        PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onPhotoClick(position);
            }
        }
    }

    class PhotoLongClickListener implements View.OnLongClickListener {
        final int position;

        PhotoLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onPhotoLongClick(position);
            }
            // Consuming the long press keeps the photo's click from firing after it.
            return true;
        }
    }
}
