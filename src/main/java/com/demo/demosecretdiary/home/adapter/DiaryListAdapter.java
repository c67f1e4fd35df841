/*
 * Shows one day's diaries as a scrolling list, each row carrying its title, mood label and icon,
 * content, write time and a horizontal strip of photos. The hosting fragment supplies the list and
 * a click listener, and setDiaries swaps in a reloaded list and refreshes every row. Row clicks
 * and long presses pass on the diary the row currently shows. A photo tap opens the wall detail
 * screen with that row's photos as JSON and the tapped index.
 */
package com.demo.demosecretdiary.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.demo.demosecretdiary.prefs.PrefsManager;
import com.demo.demosecretdiary.util.AppUtils;
import com.demo.demosecretdiary.util.font.FontUtils;
import com.demo.demosecretdiary.db.model.Diary;
import com.demo.demosecretdiary.home.view.SecretDiaryFragment;
import com.demo.demosecretdiary.wallpaper.wall_detail.view.SecretWallDetailActivity;
import com.google.gson.Gson;
import com.personaldiary.secretediarywithpasscode.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DiaryListAdapter extends RecyclerView.Adapter<DiaryListAdapter.DiaryViewHolder> {

    private ArrayList<Diary> diaries;
    private final SecretDiaryFragment.DiaryItemListener listener;
    private Context context;
    /**
     * Reassigned on every bind, so it holds only the most recently bound row's photo adapter;
     * photo clicks read each row's own adapter from its RecyclerView instead.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Highest position that has already run the slide-in animation; starting at -1 lets position 0
     * animate.
     */
    private int lastAnimatedPosition = -1;

    public DiaryListAdapter(Context context, ArrayList<Diary> diaries, SecretDiaryFragment.DiaryItemListener listener) {

        this.diaries = diaries;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_item_diary, viewGroup, false);

        return new DiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DiaryViewHolder holder, int position) {
        // The diary is stored on the holder so the click listeners read whichever diary the row
        // shows at click time.
        holder.diary = diaries.get(position);
        animateItem(holder.itemView, position);
        holder.titleView.setText(holder.diary.title);
        holder.moodView.setText(AppUtils.getFeeling(context, holder.diary.feeling).label);
        holder.contentView.setText(holder.diary.content);
        holder.moodIcon.setImageDrawable(context.getResources().getDrawable(AppUtils.getFeeling(context, holder.diary.feeling).iconRes));
        // The stored seconds value is passed as a string with the hour:minute day/month/year
        // pattern, and the result follows the localized prefix and a colon.
        holder.dateView.setText(context.getResources().getString(R.string.title_write_diary_at) + ": " +
                AppUtils.formatTimestamp(String.valueOf(holder.diary.timeSecond), "HH:mm dd/MM/yyyy", new SimpleDateFormat("HH:mm dd/MM/yyyy")));
        holder.itemView.setOnClickListener(new DiaryClickListener(holder));
        holder.itemView.setOnLongClickListener(new DiaryLongClickListener(holder));

        // A new photo adapter per bind matters because addPhotos appends: reusing a recycled row's
        // adapter would stack the previous diary's photos in front of this one's. It is built with
        // the remove button hidden.
        photoAdapter = new PhotoAdapter(context, false, new WallPhotoListener(holder));
        holder.photoList.setAdapter(photoAdapter);
        photoAdapter.addPhotos(holder.diary.photos);
    }

    // Slides in each item the first time it is shown
    private void animateItem(View view, int position) {
        // Only positions above the high-water mark animate: binding 0, 1, 2 animates all three,
        // then scrolling back to 1 does not, since 1 is not above 2. setDiaries does not reset the
        // mark.
        if (position > lastAnimatedPosition) {
            Animation associatedAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
            view.startAnimation(associatedAnimation);
            lastAnimatedPosition = position;
        }
    }

    public void setDiaries(ArrayList<Diary> diaries) {
        // A null list leaves the current data in place but still triggers a full refresh.
        if (diaries != null) {
            this.diaries.clear();
            this.diaries = diaries;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return diaries.size();
    }

    // Applies the font chosen in the settings to the item layout
    public void applyTheme(View view) {
        // Runs from the holder's constructor, so the font saved in settings is read once per
        // inflated row, not on every bind.
        FontUtils.applyFont(view.findViewById(R.id.main),
                FontUtils.getFont(context, PrefsManager.getInstance(context).loadSettings().font));
    }

    public class DiaryViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public Diary diary;
        public ImageView moodIcon;
        public TextView titleView;
        public TextView contentView;
        public TextView dateView;
        public TextView moodView;
        public RecyclerView photoList;

        public DiaryViewHolder(View view) {
            super(view);
            this.view = view;
            applyTheme(view);
            photoList = this.view.findViewById(R.id.recyclerview);
            photoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            moodIcon = this.view.findViewById(R.id.ivFeeling);
            contentView = this.view.findViewById(R.id.tvContent);
            dateView = this.view.findViewById(R.id.tvDate);
            moodView = this.view.findViewById(R.id.tvFeeling);
            titleView = this.view.findViewById(R.id.tvTitle);
        }

    }

    class DiaryClickListener implements View.OnClickListener {
        final DiaryViewHolder holder;

        DiaryClickListener(DiaryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // No callback is made when the adapter was built without a listener.
            if (listener != null) {
                listener.onDiaryClick(holder.diary);
            }
        }
    }

    class DiaryLongClickListener implements View.OnLongClickListener {
        final DiaryViewHolder holder;

        DiaryLongClickListener(DiaryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onDiaryLongClick(holder.diary);
            }
            // Returning true consumes the long press, so the row's plain click does not also fire.
            return true;
        }
    }

    class WallPhotoListener implements PhotoAdapter.PhotoActionListener {
        final DiaryViewHolder holder;

        WallPhotoListener(DiaryViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Removal and long press do nothing here because row photo strips are built with the
         * remove button hidden.
         */
        @Override
        public void onPhotoRemove(int pos) {
        }

        @Override
        public void onPhotoClick(int pos) {
            // Use the photos of the clicked item, not those of the last bound item
            PhotoAdapter clickedAdapter = (PhotoAdapter) holder.photoList.getAdapter();
            // The detail screen receives the photo list as a Gson JSON string under "url", the
            // photo count as "num_page" and the tapped index as "pos".
            context.startActivity(new Intent(context, SecretWallDetailActivity.class).
                    putExtra("url", new Gson().toJson(clickedAdapter.getPhotos())).
                    putExtra("num_page", clickedAdapter.getItemCount()).
                    putExtra("pos", pos));
        }

        @Override
        public void onPhotoLongClick(int pos) {
        }
    }
}
