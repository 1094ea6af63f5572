/*
 * Gets one image into the app. A bottom dialog offers camera or gallery, the matching intent
 * starts on the host activity, and the host must forward its onActivityResult calls here. Camera
 * and crop targets are files in FileUtil's images folder, named from the current time. photoName
 * is the state that links a camera request to its result; the save/restore pair keeps it. With
 * cropping on, a picked or taken image goes to Crop and the listener gets the cropped URI;
 * otherwise the listener gets the source URI directly.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class TakePhotoHelper {

    public static final int PHOTO_PICKED_WITH_DATA = 3021;// 从图库选取的图片
    public static final int PHOTO_RESOULT = 3022;// 结果

    public static final int TAKE_PICTURE = 3023;

    private Activity activity;

    private PopupWindow mPopWindow;

    private OnTakePhotoCompleteListener completeListener;

    private ImageView imageView;

    /**
     * Name of the latest camera or crop target file. Each doTakePhoto and startPhotoZoom call
     * overwrites it, and the TAKE_PICTURE branch reads it back to rebuild the camera's output
     * path.
     */
    private String photoName;

    /**
     * Defaults to true, so images go through the square crop unless the caller turns cropping off.
     */
    private boolean isCrop = true;

    private LinkedList<String> imagesDatas;

    /**
     * Zero until set; startPhotoZoom passes it, with maxHeight, unchanged to Crop.withMaxSize.
     */
    private int maxWidth;

    private int maxHeight;

    public TakePhotoHelper(Activity activity) {
        this.activity = activity;
        this.imagesDatas = new LinkedList<String>();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }


    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setIsCrop(boolean isCrop){
        this.isCrop = isCrop;
    }

    public void setOnTakePhotoCompleteListener(OnTakePhotoCompleteListener listener) {
        this.completeListener = listener;
    }

    public void initImageDatas(String imgUrl) {
        imagesDatas.add(imgUrl);
    }

    public void removeImage(String imgUrl) {
        // LinkedList.remove drops only the first equal entry, so a URL added twice through
        // initImageDatas is still present once afterwards.
        if (imagesDatas.contains(imgUrl)) imagesDatas.remove(imgUrl);
    }

    public void photo() {
        // The camera is launched only when external storage is mounted, because its output file
        // lives there; otherwise a toast reports the missing card.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            Toast.makeText(activity.getApplication(), "没有SD卡",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从图库获取图片
     */
    public void doPickPhotoFromGallery() {
        // If no activity can handle the pick intent, the exception is caught and nothing else
        // happens.
        try {
            Crop.pickImage(activity);
        } catch (final ActivityNotFoundException e) {
        }
    }

    /**
     * 同时选择多张图片
     */
    protected void doPickMultPhotoFramGallry() {
        doPickMultPhotoFramGallry(9);
    }

    protected void doPickMultPhotoFramGallry(int maxCount) {
    }

    /**
     * 照相获取图片
     */
    void doTakePhoto() {
        // A fresh name is stored before launching, so the TAKE_PICTURE branch can find the same
        // file when the result comes back.
        photoName = getPhotoFileName();
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 调用系统相机
        intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 压缩质量

        // getPhotopath also creates the images folder, so the folder exists before the camera
        // writes its full-size image into this file.
        File out = new File(FileUtil.getPhotopath(activity.getApplication(), photoName));
        Uri uri = Uri.fromFile(out);
        // 这样就将文件的存储方式和uri指定到了Camera应用中
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intentPhote, TAKE_PICTURE);
    }

    /**
     * 根据时间戳创建文件名
     */
    String getPhotoFileName() {
        // Example: a call at millisecond 12345 returns IMG_12345.jpg. Two calls within the same
        // millisecond return the same name.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 截取照片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // The crop writes to a new timestamped file, so the source image is kept. asSquare forces
        // a 1:1 box, and the result is handled in the Crop.REQUEST_CROP branch of
        // onActivityResult.
        photoName = getPhotoFileName();
        File out = new File(FileUtil.getPhotopath(activity.getApplication(), photoName));
        Crop.of(uri, Uri.fromFile(out)).asSquare().withMaxSize(maxWidth, maxHeight).start(activity);
    }


    /**
     * The host may be recreated while the camera app is open: the host's saved state keeps the
     * name that the TAKE_PICTURE branch rebuilds the file from.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("photoName", photoName);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) photoName = savedInstanceState.getString("photoName");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including cancel, is dropped here, except for crop results.
        if (resultCode == Activity.RESULT_OK || requestCode == Crop.REQUEST_CROP) {// 结果OK
            switch (requestCode) {// 返回标示
                case PHOTO_PICKED_WITH_DATA:// 从图库选取的图片
                // The local pick code and Crop's own pick code share this branch; data.getData()
                // carries the chosen image URI.
                case Crop.REQUEST_PICK:
                    if (isCrop) {
                        startPhotoZoom(data.getData());
                    } else {
                        if (completeListener != null) completeListener.onComplete(data.getData());
                    }
                    break;
                case PHOTO_RESOULT:// 结果
                    // 从data获取截图
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                    }
                    break;
                case TAKE_PICTURE:// 拍照获取图片
                    if (isCrop) {
                        // The file path is rebuilt from photoName, which was set in doTakePhoto or
                        // restored from saved state after recreation.
                        startPhotoZoom(Uri.fromFile(new File(FileUtil.getPhotopath(activity.getApplication(),photoName))));
                    } else {
                        if (completeListener != null) {
                            completeListener.onComplete(Uri.fromFile(new File(FileUtil.getPhotopath(activity.getApplication(),photoName))));
                        }
                    }
                    break;
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    break;
            }
        }
    }

    /**
     * RESULT_OK passes the cropped output URI to the listener, RESULT_ERROR shows the error's
     * message in a toast, and any other code, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            if (completeListener != null) {
                completeListener.onComplete(Crop.getOutput(result));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(activity, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Releases the host activity and listener references. Afterwards showPopup and showPopupMul
     * return at once, because activity is null.
     */
    public void onDestory() {
        activity = null;
        completeListener = null;
        imagesDatas.clear();
        imagesDatas = null;
        imageView = null;
    }


    /**
     * Shows a full-width dialog at the bottom of the screen with camera, gallery and cancel
     * buttons. Each button dismisses the dialog before acting. The width comes from the display's
     * pixel width, so the sheet spans the screen.
     */
    public void showPopup(View v) {
        // No dialog is built for a finishing host or one already released by onDestory.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(activity).inflate(R.layout.le_select_layout,
                null);

        view.findViewById(R.id.photoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                photo();
            }
        });

        view.findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doPickPhotoFromGallery();
            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.timepopwindow_anim_style); // 添加动画

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
        dialog.show();

        // Only an ImageView is remembered; any other view leaves the previously stored value
        // unchanged.
        if (v != null && v instanceof ImageView) imageView = (ImageView) v;
    }


    /**
     * Same dialog as showPopup, except the gallery button calls the multi-pick path with its
     * default limit of 9.
     */
    public void showPopupMul(View v) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(activity).inflate(R.layout.le_select_layout,
                null);

        view.findViewById(R.id.photoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                photo();
            }
        });

        view.findViewById(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doPickMultPhotoFramGallry();
            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.timepopwindow_anim_style); // 添加动画

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
        dialog.show();

        if (v != null && v instanceof ImageView) imageView = (ImageView) v;
    }


    public void showPopup(int maxCount) {
    }

    /**
     * Casts the view's drawable to BitmapDrawable; checkBitmap tests whether a drawable is of that
     * kind and holds a bitmap.
     */
    public static Bitmap getBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static String Bitmap2Bytes(ImageView view) {
        return Bitmap2Bytes(getBitmap(view));

    }

    /**
     * Encodes the bitmap as PNG, where the quality argument of 100 has no effect because PNG is
     * lossless, then returns the bytes as lowercase hex, two characters per byte.
     */
    public static String Bitmap2Bytes(Bitmap bm) {
        if (bm == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return byte2hex(baos.toByteArray());
    }

    /**
     * Callback for the final image. The Uri overload is the one this class calls; the List
     * overload receives a list of image strings.
     */
    public interface OnTakePhotoCompleteListener {

        public void onComplete(Uri uri);

        public void onComplete(final List<String> images);

    }

    public static String byte2hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        String tmp;
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF maps a negative byte into 0..255. For example, byte -1 gives "ff",
            // and byte 10 gives "a", which is padded to "0a".
            tmp = (Integer.toHexString(bytes[n] & 0XFF));
            if (tmp.length() == 1)
                sb.append("0" + tmp);
            else
                sb.append(tmp);
        }
        return sb.toString();
    }


    /**
     * True only for a BitmapDrawable holding a non-null bitmap, which is the case getBitmap relies
     * on.
     */
    public static boolean checkBitmap(Drawable drawable) {
        return (drawable instanceof BitmapDrawable)
                && ((BitmapDrawable) drawable).getBitmap() != null;
    }
}
