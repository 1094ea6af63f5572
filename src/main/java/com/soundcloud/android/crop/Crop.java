package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenratra.library.R;

/**
 * Builder for the crop screen: Crop.of(source, destination).asSquare().withMaxSize(w, h)
 * .start(activity). The result comes back to the activity's onActivityResult with REQUEST_CROP;
 * read it with {@link #getOutput(Intent)} on RESULT_OK, or {@link #getError(Intent)} when the
 * result code is {@link #RESULT_ERROR}.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PICK = 9162;
    public static final int RESULT_ERROR = 404;

    /**
     * Intent extras read by CropImageActivity.
     */
    static final String ASPECT_X = "aspect_x";
    static final String ASPECT_Y = "aspect_y";
    static final String MAX_X = "max_x";
    static final String MAX_Y = "max_y";
    static final String ERROR = "error";

    private Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /**
     * @param source      the picture to crop
     * @param destination where the cropped JPEG is written
     */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * Keeps the crop frame square.
     */
    public Crop asSquare() {
        cropIntent.putExtra(ASPECT_X, 1);
        cropIntent.putExtra(ASPECT_Y, 1);
        return this;
    }

    /**
     * Scales the result down to fit width x height; 0, 0 leaves it at the cropped size.
     */
    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra(MAX_X, width);
        cropIntent.putExtra(MAX_Y, height);
        return this;
    }

    /**
     * Opens the crop screen; the result arrives with REQUEST_CROP.
     */
    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * Opens the system picture picker; the picked Uri arrives as the data of REQUEST_PICK.
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uri of the cropped picture in a RESULT_OK result.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /**
     * Why cropping failed, in a RESULT_ERROR result.
     */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }
}
