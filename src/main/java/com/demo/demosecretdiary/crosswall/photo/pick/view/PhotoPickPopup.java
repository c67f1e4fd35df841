/*
 * A list popup that shows photo folders through a PhotoPickAdapter and is sized as a square the
 * width of the screen. Callers set the folders, look one up by position and move the highlighted
 * row, and each of these calls goes straight to the adapter.
 */
package com.demo.demosecretdiary.crosswall.photo.pick.view;

import android.content.Context;
import android.widget.ListPopupWindow;

import com.demo.demosecretdiary.crosswall.photo.pick.adapter.PhotoPickAdapter;
import com.demo.demosecretdiary.crosswall.photo.pick.model.PhotoFolder;

import java.util.List;

/**
 * 照片选择列表弹出窗
 */
public class PhotoPickPopup extends ListPopupWindow {

    private PhotoPickAdapter adapter;

    public PhotoPickPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        adapter = new PhotoPickAdapter(context);
        setAdapter(adapter);
        // The first row starts as the selected one, even before any folders are set.
        adapter.setSelectedPosition(0);

        int w = context.getResources().getDisplayMetrics().widthPixels;
        setContentWidth(w);
        setHeight(w);
        setModal(true);
    }

    public void setPhotos(List<PhotoFolder> photos) {
        adapter.setPhotos(photos);
    }

    public PhotoFolder getPhoto(int pos) {
        return adapter.getPhoto(pos);
    }

    public void setSelectedPosition(int pos) {
        adapter.setSelectedPosition(pos);
    }

}
