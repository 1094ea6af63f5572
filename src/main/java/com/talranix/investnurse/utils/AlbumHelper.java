package com.talranix.investnurse.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.talranix.investnurse.moden.ImageBucket;
import com.talranix.investnurse.moden.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册帮助类: reads the pictures of the device from the MediaStore and groups them by folder
 * (bucket) for the album pickers. Also gives the screen zoom used to size chat pictures.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver cr;

    /**
     * Thumbnail path by image id.
     */
    private HashMap<String, String> thumbnailList = new HashMap<String, String>();

    /**
     * Buckets by bucket id, in the order the MediaStore lists them.
     */
    private HashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();

    /**
     * True once the MediaStore has been read; getImagesBucketList(false) then reuses the result.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Must be called before getImagesBucketList.
     */
    public void init(Context context) {
        if (cr == null) {
            cr = context.getApplicationContext().getContentResolver();
        }
    }

    /**
     * Scale factor of the screen against a 160 dpi screen; callers multiply picture sizes by it.
     */
    public static float zoom(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * All picture folders with their pictures. refresh reads the MediaStore again; otherwise the
     * result of the first read is returned.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    /**
     * Fills thumbnailList from the thumbnail table.
     */
    private void getThumbnail() {
        thumbnailList.clear();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            while (cursor.moveToNext()) {
                thumbnailList.put(String.valueOf(cursor.getInt(imageIdColumn)),
                        cursor.getString(dataColumn));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads every picture with its folder and groups them into bucketList. A picture without a
     * thumbnail keeps a null thumbnailPath; callers fall back to imagePath.
     */
    private void buildImagesBucketList() {
        getThumbnail();
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int photoIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketDisplayNameIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                while (cursor.moveToNext()) {
                    String id = cursor.getString(photoIdIndex);
                    String path = cursor.getString(photoPathIndex);
                    String bucketName = cursor.getString(bucketDisplayNameIndex);
                    String bucketId = cursor.getString(bucketIdIndex);

                    ImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.imageList = new ArrayList<ImageItem>();
                        bucket.bucketName = bucketName;
                        bucketList.put(bucketId, bucket);
                    }
                    // count is kept in step with imageList by hand (see ImageBucket).
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageId = id;
                    imageItem.imagePath = path;
                    imageItem.thumbnailPath = thumbnailList.get(id);
                    bucket.imageList.add(imageItem);
                }
            } finally {
                cursor.close();
            }
        }
        hasBuildImagesBucketList = true;
    }
}
