package com.demo.demosecretdiary.crosswall.photo.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.personaldiary.secretediarywithpasscode.R;

/**
 * Defaults of the photo picker and a builder that opens it.
 */
public class PhotoPickConfig {

    public static final int DEFAULT_SPAN_COUNT = 3;

    /** A tap picks one photo and returns it at once. */
    public static final int DEFAULT_PICK_MODE = 0;

    /** Several photos, up to the max size, returned by the finish action. */
    public static final int PICK_MODE = 1;

    public static final int DEFAULT_MAX_SIZE = 9;

    /** A color resource id. */
    public static final int DEFAULT_TOOLBAR_COLOR = R.color.colorPrimary;

    public static final boolean DEFAULT_CURSOR_LOADER = true;

    /** Grid position whose selection mark is shown, -1 for none. */
    public static int selectedPosition = -1;

    public static class Builder {

        private Activity activity;
        private int pickMode = DEFAULT_PICK_MODE;
        private int maxSize = DEFAULT_MAX_SIZE;
        private int spanCount = DEFAULT_SPAN_COUNT;
        private boolean showCamera;
        private boolean showGif;
        private int toolbarColor = DEFAULT_TOOLBAR_COLOR;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder setMaxCount(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** @param toolbarColor a color resource id */
        public Builder setToolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        /**
         * Opens the picker for a result with request code 10607.
         */
        public void start() {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_span_count", spanCount);
            bundle.putInt("extra_pick_mode", pickMode);
            bundle.putInt("extra_max_size", maxSize);
            bundle.putInt("extra_toolbar_color", toolbarColor);
            bundle.putBoolean("extra_cursor_loader", DEFAULT_CURSOR_LOADER);
            bundle.putBoolean("extra_show_camera", showCamera);
            bundle.putBoolean("extra_show_gif", showGif);

            Intent intent = new Intent(activity, SecretPickPhotosActiviy.class);
            intent.putExtra("extra_pick_bundle", bundle);
            activity.startActivityForResult(intent, 10607);
        }
    }
}
