/*
 * Shows and edits the logged-in user's profile: the nickname, the signature and the avatar.
 * initData fills the views from the shared ClientUser, and initEvent makes each finished photo
 * upload as the new avatar. onActivityResult sends photo results to photoHelper and editor results
 * back into the views. Each successful change updates the shared ClientUser, calls
 * Consts.resetClient and posts an event on the bus so other subscribers can refresh. Logout clears
 * the credentials, the cached avatar and any third-party authorization, then finishes with
 * RESULT_OK.
 */
package com.talranix.investnurse.activities.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.dialog.ECAlertDialog;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.ApplicationUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.ShareSDKHelp;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.ottoBus.ModifyNickEvent;
import com.talranix.investnurse.ottoBus.Signal;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.TakePhotoHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class PersonCenterActivity extends BaseActivity {

	@Bind(R.id.headerImg)
	CircleImageView headerImg;
	@Bind(R.id.nickName)
	TextView mNickName;
	@Bind(R.id.signal)
	TextView mSignal;

	/**
	 * Set only when Consts.isLogin() is true in initData, yet the upload path and the
	 * editor-result path read it without a null check.
	 */
	private ClientUser clientUser;
	/**
	 * These codes are matched in onActivityResult on the same requestCode as the crop, pick and
	 * camera codes, so they must not equal any of those.
	 */
	private static final int RESULT_MODIFY_NICKNAME = 256;
	private static final int RESULT_MODIFY_SIGNAL = 257;

	private TakePhotoHelper photoHelper;
	private ShareSDKHelp sdkHelp;

	@OnClick(R.id.setHead)
	void onSetHeadClicked(View view) {
		photoHelper.showPopup(view);
	}

	@OnClick(R.id.setNickName)
	void onSetNickNameClicked(View view) {

		// Passes the text currently shown, so the editor opens with it; the edited value comes
		// back under the same key in onActivityResult.
		showItemActivityForResult(ModifyNickNameActivity.class, RESULT_MODIFY_NICKNAME,
				new BasicNameValuePair("intent_nickName_key", mNickName.getText().toString()));
	}

	@OnClick(R.id.setSignal)
	void onSetSignalClicked(View view) {
		showItemActivityForResult(ModifySignalActivity.class, RESULT_MODIFY_SIGNAL,
				new BasicNameValuePair("intent_signal_key", mSignal.getText().toString()));
	}

	@OnClick(R.id.modifyPWD)
	void onModifyPwd(View v) {
		showItemActivity(ModifyPwdActivity.class);
	}

	@OnClick(R.id.quite)
	void onQuiteClicked(View v) {

		// All logout work runs inside this listener, so nothing is cleared until the dialog's
		// button fires it.
		ECAlertDialog dialog = ECAlertDialog.buildAlert(this, "确认退出登录?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 清楚数据
				String headUrl = Consts.getClientUser().getHeadUrl();
				// The avatar is removed from both the disk cache and the memory cache so it is not
				// served again after logout. The default image is shown only when there was an
				// avatar URL.
				if (!TextUtils.isEmpty(headUrl)) {
					DiskCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getDiskCache());
					MemoryCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getMemoryCache());
					headerImg.setImageResource(R.mipmap.mart);
				}

				// 清楚本地的密码
				// 清除之前保存的token和当前的密码
				Consts.getClientUser().setPass(null);
				Consts.getClientUser().setToken(null);
				String platForm = Consts.getClientUser().getPlatForm();
				// The value "default" means no third-party login. Only weixin, qq and weibo get
				// their authorization deleted, and any other value skips this step.
				if (StringUtil.isNotEqual(platForm, "default")) {
					if (StringUtil.isEqual(platForm, "weixin")) {
						sdkHelp.deleteOauth(SHARE_MEDIA.WEIXIN);
					} else if (StringUtil.isEqual(platForm, "qq")) {
						sdkHelp.deleteOauth(SHARE_MEDIA.QQ);
					} else if (StringUtil.isEqual(platForm, "weibo")) {
						sdkHelp.deleteOauth(SHARE_MEDIA.SINA);
					}
				}

				// This runs after the password, the token and the platform have been read and
				// cleared through getClientUser. post(true) then tells bus subscribers that the
				// user has logged out.
				Consts.resetClient();
				Consts.mClinetList = null;
				BusProvider.getInstance().post(true);
				setResult(RESULT_OK);
				finish();
			}
		});

		dialog.show();

	}

	@Override
	protected void initEvent() {
		photoHelper.setOnTakePhotoCompleteListener(new TakePhotoHelper.OnTakePhotoCompleteListener() {
			@Override
			public void onComplete(Uri bmp) {
				// Takes the Uri's path as a file path, which requires a file-scheme Uri.
				File file = new File(bmp.getPath());
				NetDataHelper netDataHelper = new NetDataHelper<>(new SimpleNetResultCallback() {

					@Override
					public void failed(int reqId) {
						super.failed(reqId);
						// failed and parserJson each dismiss the progress dialog shown before the
						// request, so it closes on either outcome.
						MyLog.getInstance().dismissDialog();
					}

					@Override
					public List parserJson(JsonObject jo, int reqId) {
						MyLog.getInstance().dismissDialog();
						// Stamps the avatar change time before resetClient. It then posts the head
						// URL so subscribers can reload, while this screen shows the local image
						// without downloading it.
						clientUser.setAvatarLastMod(System.currentTimeMillis());
						Consts.resetClient();
						BusProvider.getInstance().post(clientUser.getHeadUrl());
						headerImg.setImageURI(bmp);
						ToastUtil.showMessage(R.string.string_upload_suc);
						return super.parserJson(jo, reqId);
					}
				});
				Map<String, String> params = new HashMap<>();
				// The single-argument URLEncoder.encode uses the platform default charset. The
				// password is sent as stored, without encoding.
				params.put("name", URLEncoder.encode(clientUser.getUserName()));
				params.put("pass", clientUser.getPass());
				MyLog.getInstance().showProgressDialog(PersonCenterActivity.this, R.string.string_uploading);
				ICallByHttp.uploadImageFile(netDataHelper.getHandler(), file, params, TAG);
			}

			// Only the single-Uri callback uploads anything; this list variant does nothing.
			@Override
			public void onComplete(List<String> picStr) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks let onDestroy run even if initData never created the helpers. unregister
		// pairs with the register call in initData.
		if (photoHelper != null) {
			photoHelper.onDestory();
			photoHelper = null;
		}

		if (sdkHelp != null) {
			sdkHelp.onDestroy();
			sdkHelp = null;
		}
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		photoHelper = new TakePhotoHelper(this);
		// Pairs with onSaveInstanceState so the helper's state carries over when the activity is
		// recreated.
		photoHelper.onRestoreInstanceState(savedInstanceState);
		// When no user is logged in, the views keep their layout defaults and clientUser stays
		// null.
		if (Consts.isLogin()) {
			clientUser = Consts.getClientUser();
			mNickName.setText(clientUser.getNickName());
			mSignal.setText(clientUser.getSignal());
			if (StringUtil.isNotEmpty(clientUser.getHeadUrl())) {
				ImageLoader.getInstance().displayImage(clientUser.getHeadUrl(), headerImg,
						ApplicationUtil.getChatDisplayImageOptions(), new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {

							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {
								// If the current URL fails to load, the previous avatar URL is
								// tried with the default image as the placeholder and the failure
								// image. With no previous URL, the default image is shown
								// directly.
								if (StringUtil.isNotEmpty(Consts.getClientUser().getOldHeadUrl())) {
									ImageLoader.getInstance().displayImage(Consts.getClientUser().getOldHeadUrl(),
											headerImg,
											ApplicationUtil.getChatDisplayImageOptionsBuilder().showImageOnLoading(R.mipmap.mart)
													.showImageOnFail(R.mipmap.mart).build());
								} else {
									headerImg.setImageResource(R.mipmap.mart);
								}
							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							}

							@Override
							public void onLoadingCancelled(String s, View view) {

							}
						});
			} else {
				headerImg.setImageResource(R.mipmap.mart);
			}

		}
		BusProvider.getInstance().register(this);
		sdkHelp = ShareSDKHelp.getInstance(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_person_center;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		photoHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a crop that failed reports its error
		if (requestCode == Crop.REQUEST_CROP && resultCode != RESULT_OK) {
			photoHelper.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK) {
			// request codes used by the photo picking / cropping flow
			if (requestCode == Crop.REQUEST_PICK || requestCode == TakePhotoHelper.TAKE_PICTURE || requestCode == Crop.REQUEST_CROP) {
				photoHelper.onActivityResult(requestCode, resultCode, data);
			}
			// For example, requestCode 256 with RESULT_OK and data updates the nickname. A result
			// with null data, or any result other than RESULT_OK, changes nothing.
			switch (requestCode) {
			case RESULT_MODIFY_NICKNAME:
				if (data != null) {
					String nick = data.getStringExtra("intent_nickName_key");
					mNickName.setText(nick);
					clientUser.setNickName(nick);
					Consts.resetClient();
					BusProvider.getInstance().post(new ModifyNickEvent(nick));
				}
				break;
			case RESULT_MODIFY_SIGNAL:
				if (data != null) {
					String signal = data.getStringExtra("intent_signal_key");
					mSignal.setText(signal);
					clientUser.setSignal(signal);
					Consts.resetClient();
					BusProvider.getInstance().post(new Signal(signal));
				}
				break;
			}
		}
	}
}
