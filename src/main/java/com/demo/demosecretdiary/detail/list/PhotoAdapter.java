/*
 * Adapts photos for a RecyclerView in one of two modes fixed at construction: entries loaded from
 * the database as Photo objects, or plain file paths. Only the list matching useDatabase is
 * counted and bound; the other can still be filled but is not displayed. Each bound item wires
 * tap, long-press and remove taps to the PhotoListener with the item's position, and actual
 * removal happens only when a caller invokes removePath or removePhoto.
 */
package com.demo.demosecretdiary.detail.list;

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

public class PhotoAdapter extends RecyclerView.Adapter {

  private Context context;
  private PhotoListener listener;
  private String placeholderUrl = "file:///android_asset/wallpaper/take_photo.jpg";
  private ArrayList<String> paths = new ArrayList<>();
  private ArrayList<Photo> photos = new ArrayList<>();
  /**
   * Chooses between the photos and paths lists for counting and binding; it cannot change after
   * construction.
   */
  private boolean useDatabase;

  public PhotoAdapter(Context context, boolean useDatabase, PhotoListener listener) {
    this.context = context;
    this.listener = listener;
    this.useDatabase = useDatabase;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((PhotoHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public PhotoHolder createHolder(ViewGroup parent, int viewType) {
    return new PhotoHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_image, parent, false));
  }

  public void bindHolder(final PhotoHolder holder, int position) {
    if (useDatabase) {
      holder.loadImage(getPhoto(position).path);
    } else {
      holder.loadImage(getPath(position));
    }

    // Listeners capture the position at bind time; the add and remove methods call
    // notifyDataSetChanged, which rebinds every item so these positions are refreshed after the
    // list shifts.
    holder.imageView.setOnClickListener(new ImageClickListener(position));
    holder.removeView.setOnClickListener(new RemoveClickListener(position));
    holder.imageView.setOnLongClickListener(new ImageLongClickListener(position));
  }

  public void addPaths(ArrayList<String> paths) {
    this.paths.addAll(paths);
    notifyDataSetChanged();
  }

  public void addPhotos(ArrayList<Photo> photos) {
    this.photos.addAll(photos);
    notifyDataSetChanged();
  }

  /**
   * Removing index 1 of three paths shifts the former index 2 down to 1; an out-of-range index
   * throws IndexOutOfBoundsException from ArrayList.
   */
  public void removePath(int position) {
    paths.remove(position);
    notifyDataSetChanged();
  }

  public void removePhoto(int position) {
    photos.remove(position);
    notifyDataSetChanged();
  }

  /**
   * Returns the adapter's own list, not a copy; changing it alters the data the adapter binds, but
   * the display refreshes only after a notify call.
   */
  public ArrayList<String> getPaths() {
    return paths;
  }

  public ArrayList<Photo> getPhotos() {
    return photos;
  }

  public String getPath(int position) {
    return paths.get(position);
  }

  public Photo getPhoto(int position) {
    return photos.get(position);
  }

  @Override
  public int getItemCount() {
    return useDatabase ? photos.size() : paths.size();
  }

  class PhotoHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public ImageView removeView;

    public PhotoHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.imageView);
      removeView = view.findViewById(R.id.ivRemove);
    }

    @SuppressLint("NewApi")
    public void loadImage(String url) {
      // The path is turned into a file URI, the image currently in the view serves as the
      // placeholder, a 30 percent thumbnail loads first, and default_error is shown if loading
      // fails.
      Glide.with(context)
          .load(FileUriBuilder.build(url, "file"))
          .centerCrop()
          .placeholder(imageView.getDrawable())
          .thumbnail(0.3f)
          .error(R.drawable.default_error)
          .into(imageView);
    }
  }

  class ImageClickListener implements View.OnClickListener {

    final int position;

    ImageClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      if (null != listener) {
        listener.onImageClick(position);
      }
    }
  }

  class RemoveClickListener implements View.OnClickListener {

    final int position;

    RemoveClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      if (null != listener) {
        listener.onRemoveClick(position);
      }
    }
  }

  class ImageLongClickListener implements View.OnLongClickListener {

    final int position;

    ImageLongClickListener(int position) {
      this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
      if (null != listener) {
        listener.onImageLongClick(position);
      }
      // Returning true consumes the long press, so the tap listener does not also fire for the
      // same gesture.
      return true;
    }
  }

  public interface PhotoListener {
    void onImageClick(int position);
    void onRemoveClick(int position);
    void onImageLongClick(int position);
  }
}
