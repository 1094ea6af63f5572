package com.talranix.investnurse.moden;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for the photos picked on the feedback screens. The lists outlive the activities,
 * so a screen that is finished and started again (album round trip) finds its pictures here.
 */
public class Bimp {
    /**
     * Largest width or height, in pixels, of a decoded picture.
     */
    private static final int MAX_SIZE = 1000;

    /**
     * Index into drr of the next path to decode; equals drr.size() once every path is loaded.
     */
    public static int max = 0;

    /**
     * Set before the album is opened.
     */
    public static boolean act_bool = false;

    /**
     * Decoded pictures, in the order they are shown in the grid.
     */
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();

    /**
     * Paths of the pictures chosen in the album.
     */
    public static List<String> drr = new ArrayList<String>();

    /**
     * Decodes the picture at path, halving the sample size until both sides are at most 1000px.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the bounds.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            if ((options.outWidth >> i <= MAX_SIZE) && (options.outHeight >> i <= MAX_SIZE)) {
                in = new BufferedInputStream(new FileInputStream(path));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }
}
