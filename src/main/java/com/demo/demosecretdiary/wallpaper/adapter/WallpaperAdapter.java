/*
 * RecyclerView adapter that renders each WallpaperItem as an image loaded from the app's wallpaper
 * asset folder and turns taps into calls on the fragment's listener. onCreateViewHolder and
 * onBindViewHolder delegate to createItemViewHolder and bindItem, and the whole list can be
 * swapped through setItems.
 */
package com.demo.demosecretdiary.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter {

    private ArrayList<WallpaperItem> items;
    private Context context;
    /**
     * Fixed at construction; when it is null, taps on items do nothing.
     */
    private final SecretWallpaperFragment.OnWallpaperInteractionListener listener;

    public WallpaperAdapter(Context context, ArrayList<WallpaperItem> items, SecretWallpaperFragment.OnWallpaperInteractionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders here.
        this.bindItem((WallpaperViewHolder) holder, position);
    }

    public WallpaperViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_wallpaper, parent, false));
    }

    public void bindItem(WallpaperViewHolder holder, final int position) {

        // The holder keeps its item so the click listener reports the item bound at that moment.
        holder.item = items.get(position);

        Picasso
                .with(context)
                .load("file:///android_asset/wallpaper/" + holder.item.fileName)
                .fit()
                .into(holder.imageView);

        // A new click listener is created on every bind and captures the position being bound.
        holder.itemView.setOnClickListener(new ItemClickListener(position, holder));
    }

    public void setItems(ArrayList<WallpaperItem> items) {
        // A null list is ignored and the current items stay on screen.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public WallpaperItem item;
        public ImageView imageView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = this.itemView.findViewById(R.id.imageView);

        }
    }

    class ItemClickListener implements View.OnClickListener {
        final int position;
        final WallpaperViewHolder holder;

        ItemClickListener(int position, WallpaperViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The first grid position selects its wallpaper directly; any other position asks
                // the host to preview it first.
                if (position != 0)
                    listener.onWallpaperPreview(holder.item);
                else
                    listener.onWallpaperChosen(holder.item);
            }
        }
    }
}
