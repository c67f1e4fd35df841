/*
 * A grid cell that inflates its own layout, loads one photo thumbnail with Glide and shows a
 * selection mark. bindPhoto decides whether the mark is visible by comparing the cell's position
 * with the static PhotoPickConfig.selectedPosition. updateSelectedState only swaps the mark's
 * background, so a mark that bindPhoto has hidden stays hidden.
 */
package com.demo.demosecretdiary.crosswall.photo.pick.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.demo.demosecretdiary.crosswall.photo.pick.PhotoPickConfig;
import com.demo.demosecretdiary.crosswall.photo.pick.util.FileUriBuilder;
import com.personaldiary.secretediarywithpasscode.R;

/**
 * 照片缩略图显示View
 */
public class PhotoThumbView extends RelativeLayout {

    ImageView thumbnailView;
    TextView positionView;
    ImageView selectedMarkView;

    public PhotoThumbView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the layout to this view, so the lookups below search
        // inside it.
        View root = inflate(context, R.layout.item_pickphoto_view, this);
        thumbnailView = root.findViewById(R.id.photo_thumbview);
        selectedMarkView = root.findViewById(R.id.photo_thumbview_selected);
        positionView = root.findViewById(R.id.photo_thumbview_position);
    }

    public void bindPhoto(String photoPath, int position) {
        // load thumbnail: placeholder, 0.3 thumbnail scale, error image
        Glide.with(getContext())
                .load(FileUriBuilder.build(photoPath, "file"))
                .placeholder(R.drawable.default_error)
                .thumbnail(0.3F)
                .error(R.drawable.default_error)
                .into(thumbnailView);

        // The mark shows only when this cell's position equals the shared selected position; for
        // example, position 3 shows it only while selectedPosition is 3.
        if (position == PhotoPickConfig.selectedPosition) {
            selectedMarkView.setVisibility(VISIBLE);
        } else {
            selectedMarkView.setVisibility(GONE);
        }
    }

    public void updateSelectedState(boolean isSelected) {
        if (isSelected) {
            selectedMarkView.setBackgroundResource(R.drawable.photo_selected);
        } else {
            selectedMarkView.setBackgroundResource(R.drawable.photo_unselected);
        }
    }

}
