/*
 * Answers connectivity questions through a static application context, labels the active
 * connection as wifi or one of a fixed set of mobile APN names, and loads an image off the main
 * thread. The context starts as BaseApplication.getInstance() and can be replaced by calling init
 * before any query.
 */
package com.zenratra.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenratra.library.BaseApplication;

import java.io.InputStream;
import java.net.URL;

/**
 * 网络工具类
 */
public class NetworkUtils {

    public static Context appContext = BaseApplication.getInstance();

    public static void init(Context c) {
        appContext = c;
    }

    public static boolean isNetworkConnected() {
        boolean connected = false;
        ConnectivityManager manager;
        // Returns true for a network that is still connecting, not only for one that is connected,
        // and false when there is no active network.
        if ((manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)) != null) {
            NetworkInfo info;
            if ((info = manager.getActiveNetworkInfo()) != null) {
                connected = info.isConnectedOrConnecting();
            }
        }

        return connected;
    }

    /**
     * 获取wifi连接的ip地址
     *
     * @return
     */
    public static int getLocalIpAddress() {
        int ipAddress = 0;
        WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The address comes back packed into an int as WifiInfo reports it, not as dotted text.
        ipAddress = wifiInfo.getIpAddress();

        return ipAddress;
    }

    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService("connectivity");
        String netTypeStr = "";
        NetworkInfo info;
        if ((info = manager.getActiveNetworkInfo()) != null) {
            int netType = info.getType();
            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE. For mobile, the APN
            // name in the extra info decides the label.
            if (netType == 1) {
                netTypeStr = "wifi";
            } else if (netType == 0 && !TextUtils.isEmpty(info.getExtraInfo())) {
                // Matching ignores case: extra info "CMWAP" becomes "cmwap" and is returned.
                // Unknown names, empty extra info, other types and no active network all give an
                // empty string.
                String netName = info.getExtraInfo().toLowerCase();
                if (netName.equals("cmnet")) {
                    netTypeStr = "cmnet";
                } else if (netName.equals("cmwap")) {
                    netTypeStr = "cmwap";
                } else if (netName.equals("3gnet")) {
                    netTypeStr = "3gnet";
                } else if (netName.equals("3gwap")) {
                    netTypeStr = "3gwap";
                } else if (netName.equals("uninet")) {
                    netTypeStr = "uninet";
                } else if (netName.equals("uniwap")) {
                    netTypeStr = "uniwap";
                }
            }
        }

        return netTypeStr;
    }

    /**
     * Same values as the literals compared in getNetworkType.
     */
    private static final String CMNET = "cmnet";
    private static final String CMWAP = "cmwap";
    private static final String _3GNET = "3gnet";
    private static final String _3GWAP = "3gwap";
    private static final String UNINET = "uninet";
    private static final String UNIWAP = "uniwap";
    private static final String WIFI = "wifi";

    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used.
            String urldisplay = urls[0];
            Bitmap mBitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                try {
                    mBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed even when decoding throws. Any failure, including a bad
                    // URL, leaves the result null.
                    in.close();
                }
            } catch (Exception e) {
            }
            return mBitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread; a null result clears the ImageView's image.
            bmImage.setImageBitmap(result);
        }
    }
}
