/*
 * Reacts to a download broadcast by looking up the download whose id is stored under "downloadId"
 * in the "update" preference store and acting on its status. A paused, pending or running download
 * shows a toast, a finished APK is handed to the package installer, and a failed download is
 * removed. The install and failure paths both reset the stored id to 0.
 */
package com.zenratra.library.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenratra.library.R;
import com.zenratra.library.util.DBUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.StoreShareValue;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    private static final String DL_ID ="downloadId";
    private DownloadManager downloadManager;
	private final static String TAG="DownloadCompleteReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
    	    // The manager is fetched again on every broadcast and kept in the field before the
    	    // status query runs.
    	    downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
            queryDownloadStatus(context,downloadManager);

    }
    
    /**
     * Only paths ending in ".apk" are opened. The new-task flag is needed because a receiver's
     * context is not an activity.
     */
    protected static void installApk(final Context context, final File file) {
        if (file.toString().endsWith(".apk")) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
    
    public static void queryDownloadStatus(Context mContext,DownloadManager downloadManager) {
		DownloadManager.Query query = new DownloadManager.Query();
		// The filter uses the stored id, which is 0 when none has been saved.
		query.setFilterById(StoreShareValue
				.getLong(DL_ID, 0L, mContext, "update"));
		Cursor c = downloadManager.query(query);
		// Returns false for a null cursor or an empty result, so nothing happens in either case.
		if(DBUtil.moveToFirst(c)) {
			switch (c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
			// Paused and pending have no break, so they fall through and show the same downloading
			// toast as running.
			case DownloadManager.STATUS_PAUSED:
				Log.v("down", "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("down", "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				Toast.makeText(mContext, mContext.getString(R.string.downloading), Toast.LENGTH_SHORT)
				.show();
				// 正在下载
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				Log.v("down", "下载完成");
				// 完成
				String uri = c
						.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				Log.d(TAG, "更新文件"+uri);
				File f=new File(uri.replace("file://", ""));
				if (!TextUtils.isEmpty(uri)) {
					// Only a URI containing this file name triggers the install, and the stored id
					// is cleared after that.
					if (uri.contains("investNurse.apk")){
						installApk(mContext,f);
						StoreShareValue
						.putLong(DL_ID, 0L, mContext, "update");
					}
				}
				break;
            case DownloadManager.STATUS_FAILED:
                Log.v("down", "STATUS_FAILED");
                //清除已下载的内容
                downloadManager.remove(StoreShareValue
        				.getLong(DL_ID, 0L, mContext, "update"));
                StoreShareValue.putLong(DL_ID, 0L, mContext, "update");
                break;
        }
    }
		if (c != null) c.close();
    }
}
