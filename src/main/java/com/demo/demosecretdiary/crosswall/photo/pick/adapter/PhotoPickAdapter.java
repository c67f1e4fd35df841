package com.demo.demosecretdiary.crosswall.photo.pick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.demo.demosecretdiary.crosswall.photo.pick.model.PhotoFolder;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder list of the picker's popup. Each row shows the folder's name and photo count, and the
 * selected row carries a mark.
 */
public class PhotoPickAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoFolder> folders = new ArrayList<>();
    private int selectedPosition;

    public PhotoPickAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<PhotoFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public PhotoFolder getPhoto(int position) {
        return folders.get(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photo_folder, parent, false);
        }
        PhotoFolder folder = folders.get(position);
        ((TextView) view.findViewById(R.id.tvFolderName)).setText(folder.getName());
        ((TextView) view.findViewById(R.id.tvFolderCount)).setText(String.valueOf(folder.getPhotos().size()));
        view.findViewById(R.id.ivFolderSelected)
                .setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
