package com.soundcloud.android.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.zenratra.library.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen opened by {@link Crop#start(Activity)}: shows the source picture (intent data) in a
 * CropImageView with 取消/完成 buttons. 完成 writes the framed part as JPEG to the EXTRA_OUTPUT Uri,
 * scaled down to max_x x max_y when both are set, and returns RESULT_OK with that Uri. A picture
 * that cannot be read or written returns {@link Crop#RESULT_ERROR} with the Throwable.
 */
public class CropImageActivity extends Activity {

    /**
     * Longest side the source is decoded to, to stay within memory.
     */
    private static final int MAX_DECODE_SIZE = 2048;

    private CropImageView imageView;
    private Bitmap bitmap;
    private Uri saveUri;
    private int maxX, maxY;
    private boolean isSaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop__activity_crop);
        imageView = (CropImageView) findViewById(R.id.crop_image);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        Intent intent = getIntent();
        saveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        maxX = intent.getIntExtra(Crop.MAX_X, 0);
        maxY = intent.getIntExtra(Crop.MAX_Y, 0);
        try {
            bitmap = decode(intent.getData());
        } catch (Exception e) {
            setResultException(e);
            finish();
            return;
        }
        if (bitmap == null) {
            setResultException(new IOException("Cannot read " + intent.getData()));
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setAspect(intent.getIntExtra(Crop.ASPECT_X, 0),
                intent.getIntExtra(Crop.ASPECT_Y, 0));
    }

    /**
     * Reads the picture, halving the sample size until its longest side fits MAX_DECODE_SIZE.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize <<= 1;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void onSaveClicked() {
        final Rect rect = imageView.getCropRect();
        if (rect == null || isSaving) {
            return;
        }
        isSaving = true;
        final ProgressDialog dialog = ProgressDialog.show(this, null,
                getString(R.string.crop__saving), true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    save(rect);
                } catch (Exception e) {
                    error = e;
                }
                final Throwable result = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (result == null) {
                            setResult(RESULT_OK,
                                    new Intent().putExtra(MediaStore.EXTRA_OUTPUT, saveUri));
                        } else {
                            setResultException(result);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Cuts rect out of the bitmap, shrinks it to the maximum size and writes it to saveUri.
     */
    private void save(Rect rect) throws IOException {
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(),
                rect.height());
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float ratio = Math.min((float) maxX / cropped.getWidth(),
                    (float) maxY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped,
                    Math.max(1, Math.round(cropped.getWidth() * ratio)),
                    Math.max(1, Math.round(cropped.getHeight() * ratio)), true);
        }
        if (saveUri == null) {
            throw new IOException("No output Uri");
        }
        // A file Uri (TakePhotoHelper's) is written as a file; others go through the resolver.
        OutputStream out = "file".equals(saveUri.getScheme())
                ? new FileOutputStream(saveUri.getPath())
                : getContentResolver().openOutputStream(saveUri);
        if (out == null) {
            throw new IOException("Cannot write " + saveUri);
        }
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private void setResultException(Throwable throwable) {
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.ERROR, throwable));
    }
}
