/*
 * Builder records only the quality, the format, multiple picking and debug logging, and passes
 * them as extras to ImagePickerActivity. Mode and directory are accepted and ignored. Each setter
 * returns the builder, so the calls chain until build.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;

/**
 * Stands in for MediaPicker's image picker (net.alhazmy13.MediaPicker:libary, served by no
 * registry): {@link Builder} gathers the options and {@link Builder#build()} opens
 * {@link ImagePickerActivity} for {@link #IMAGE_PICKER_REQUEST_CODE}; that screen lets the user
 * pick gallery images, writes each as a compressed PNG or JPG file and returns the files' paths in
 * {@link #EXTRA_IMAGE_PATH}. Only the members the app calls.
 */
public final class ImagePicker {
    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    /** Where the images come from; only the gallery is offered. */
    public enum Mode { GALLERY }

    /** JPG quality of the written file (PNG ignores it). */
    public enum ComperesLevel {
        MEDIUM(60);

        final int quality;

        ComperesLevel(int quality) {
            this.quality = quality;
        }
    }

    /** Where the files are written: DEFAULT is the app's cache directory. */
    public enum Directory { DEFAULT }

    /** The written file's format; the last one set wins. */
    public enum Extension { PNG, JPG }

    private ImagePicker() {
    }

    public static class Builder {
        private final Activity activity;
        private ComperesLevel level = ComperesLevel.MEDIUM;
        private Extension extension = Extension.PNG;
        private boolean multiple;
        private boolean debug;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder compressLevel(ComperesLevel level) {
            this.level = level;
            return this;
        }

        public Builder directory(Directory directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        public Builder allowMultipleImages(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        /** Logs each written file's path. */
        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Opens the picker; the paths come back to the activity's onActivityResult. */
        public void build() {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class)
                    .putExtra(ImagePickerActivity.QUALITY, level.quality)
                    .putExtra(ImagePickerActivity.PNG, extension == Extension.PNG)
                    .putExtra(ImagePickerActivity.MULTIPLE, multiple)
                    .putExtra(ImagePickerActivity.DEBUG, debug), IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
