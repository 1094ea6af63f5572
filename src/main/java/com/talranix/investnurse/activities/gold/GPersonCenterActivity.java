/*
 * Shows and edits the signed-in user's profile: avatar, nickname and signature. These are filled
 * from the user bean cached in Hawk, and each row opens an editor screen or the photo helper. An
 * edited nickname or signature comes back through onActivityResult, while a new avatar is uploaded
 * from the photo helper's completion callback. Each path updates the view, writes the changed
 * field back into the cached bean and posts the new value on the bus. photoHelper is created in
 * initData and must exist before initEvent, onSaveInstanceState and the click handlers use it;
 * onDestroy releases it and unregisters from the bus.
 */
package com.talranix.investnurse.activities.gold;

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
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.ShareSDKHelp;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.HawkConsts;
import com.talranix.investnurse.gmoden.UpdateHeadImgResult;
import com.talranix.investnurse.gmoden.UpdateNickName;
import com.talranix.investnurse.gmoden.UserInfoResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.ottoBus.Signal;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.hawk.Hawk;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.TakePhotoHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class GPersonCenterActivity extends BaseActivity {
    @Bind(R.id.headerImg)
    CircleImageView headerImg;
    @Bind(R.id.nickName)
    TextView mNickName;
    @Bind(R.id.signal)
    TextView mSignal;
    private TakePhotoHelper photoHelper;

    @OnClick(R.id.setHead)
    void onSetHeadClicked(View v) {
        photoHelper.showPopup(v);
    }

    /**
     * Request codes 0x100 (256) and 0x101 (257) tag the two editor launches, so onActivityResult
     * can tell which editor is returning.
     */
    private static final int RESULT_MODIFY_NICKNAME = 0x100;
    private static final int RESULT_MODIFY_SIGNAL = 0x101;

    @OnClick(R.id.setNickName)
    void onSetNickNameClicked(View v) {
        // The current nickname goes out under intent_nickName_key, the same key onActivityResult
        // reads the edited value from.
        BasicNameValuePair nickName = new BasicNameValuePair("intent_nickName_key", mNickName.getText().toString());//当前昵称
        showItemActivityForResult(GModifyNickNameActivity.class, RESULT_MODIFY_NICKNAME, nickName);
    }

    @OnClick(R.id.setSignal)
    void onSetSignalClicked(View v) {
        // Same round trip as the nickname, keyed by intent_signal_key.
        BasicNameValuePair signal = new BasicNameValuePair("intent_signal_key", mSignal.getText().toString());//当前签名
        showItemActivityForResult(GModifySignalActivity.class, RESULT_MODIFY_SIGNAL, signal);
    }

    @OnClick(R.id.modifyPWD)
    void onModifyPwd(View v) {
        showItemActivity(GModifyPwdActivity.class);
    }

    @OnClick(R.id.quite)
    void onQuiteClicked(View v) {

        // Nothing is cleared until the user confirms in the dialog; dismissing it leaves the
        // session untouched.
        ECAlertDialog dialog = ECAlertDialog.buildAlert(this, "确认退出登录?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm, posts Boolean true to bus subscribers, overwrites the stored UserId
                // cookie with an empty string, and returns RESULT_OK to the caller before closing.
                BusProvider.getInstance().post(true);
                SharePreUtils.setCookie("UserId", "");
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void initEvent() {
        // initEvent dereferences photoHelper, so it needs initData to have created the helper
        // first.
        photoHelper.setOnTakePhotoCompleteListener(new TakePhotoHelper.OnTakePhotoCompleteListener() {
            @Override
            public void onComplete(final Uri bmp) {
                // The upload reads the picture from the uri's file path, so the uri handed back by
                // the helper must point at a local file.
                final File file = new File(bmp.getPath());
                NetDataHelper netDataHelper = new NetDataHelper(new SimpleNetResultCallback() {
                    @Override
                    public void failed(int reqId) {
                        // A failed request only closes the progress dialog; the avatar view keeps
                        // its old image.
                        super.failed(reqId);
                        MyLog.getInstance().dismissDialog();
                    }

                    @Override
                    public List parserJson(JsonObject jo, int reqId) {
                        MyLog.getInstance().dismissDialog();
                        // The new picture is shown as soon as any reply arrives, before status is
                        // checked, so a reply without a succeed status still leaves it on screen
                        // although the cache is not updated.
                        headerImg.setImageURI(bmp);
                        String status = JsonObjectUtil.getString(jo, "status");
                        String msg = JsonObjectUtil.getString(jo, "msg");
                        if ("succeed".equals(status)) {
                            String result = jo.toString();
                            Gson gson = new Gson();
                            // The whole reply is reparsed with Gson, and the first element of obj
                            // carries the stored image url: an obj whose first value is a.jpg
                            // gives imgurl a.jpg. An empty or missing obj skips the bus post and
                            // the cache update, but the message toast still shows.
                            UpdateHeadImgResult updateHeadImgResult = gson.fromJson(result, UpdateHeadImgResult.class);
                            if (updateHeadImgResult != null && updateHeadImgResult.getObj() != null && updateHeadImgResult.getObj().size() > 0) {
                                String imgurl = updateHeadImgResult.getObj().get(0).getValue();
                                BusProvider.getInstance().post(imgurl);
                                // The cached bean is read, changed and put back, so initData on a
                                // later visit shows the new avatar; if no bean is cached, nothing
                                // is written.
                                UserInfoResult.ObjBean objBean = Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
                                if (objBean != null) {
                                    objBean.setHeadPortait(imgurl);
                                    Hawk.put(HawkConsts.USER_INFO_RESULT_OBJBEAN, objBean);
                                }
                            }
                            ToastUtil.showMessage(msg);
                        } else {
                            ToastUtil.showMessage(msg);
                        }
                        return super.parserJson(jo, reqId);
                    }
                });
                // The server identifies the user by the UserId cookie, sent as the Id parameter.
                Map<String, String> params = new HashMap<>();
                String userid = SharePreUtils.getCookie("UserId");
                params.put("Id", userid);
                // The progress dialog opened here is closed in both failed and parserJson.
                MyLog.getInstance().showProgressDialog(GPersonCenterActivity.this, R.string.string_uploading);
                GICallByHttp.uploadImageFile(netDataHelper.getHandler(), file, params, TAG);
            }

            @Override
            public void onComplete(List<String> picStr) {

            }
        });
    }

    private ShareSDKHelp sdkHelp;

    @Override
    protected void onDestroy() {
        // Each helper is released only if it still exists, then nulled. The bus subscription made
        // at the end of initData is dropped last.
        super.onDestroy();
        if (photoHelper != null) {
            photoHelper.onDestory();
            photoHelper = null;
        }
        if (null != sdkHelp) {
            sdkHelp.onDestroy();
            sdkHelp = null;
        }
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The helper is built and then given any state that onSaveInstanceState stored, before the
        // cached profile is read.
        photoHelper = new TakePhotoHelper(this);
        photoHelper.onRestoreInstanceState(savedInstanceState);
        UserInfoResult.ObjBean objBean = Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
        if (objBean != null) {
            mNickName.setText(objBean.getNickName());
            mSignal.setText(objBean.getSignature());
            String imgurl = objBean.getHeadPortait();
            // A stored head portrait that is not empty and does not start with http is treated as
            // a file name under the server's upload path. For example, a.jpg becomes the upload
            // path plus a.jpg, while a value already starting with http is used unchanged.
            if (!TextUtils.isEmpty(imgurl) && !imgurl.startsWith("http")) {
                imgurl = "http://www.app-server.example/upload/" + imgurl;
            }
            // An empty url, or a load that fails in the listener below, falls back to the bundled
            // default image.
            if (StringUtil.isNotEmpty(imgurl)) {
                ImageLoader.getInstance().displayImage(imgurl, headerImg, ApplicationUtil.getChatDisplayImageOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        headerImg.setImageResource(R.mipmap.mart);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                headerImg.setImageResource(R.mipmap.mart);
            }
        }

        // Registered here and unregistered in onDestroy.
        BusProvider.getInstance().register(this);
        sdkHelp = ShareSDKHelp.getInstance(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.gactivity_person_center;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onRestoreInstanceState in initData, so the photo helper's state survives
        // recreation of the activity.
        photoHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a crop that failed reports its error
        if (requestCode == Crop.REQUEST_CROP && resultCode != RESULT_OK)
            photoHelper.onActivityResult(requestCode, resultCode, data);
        // Trace by case: a crop with RESULT_OK reaches the helper through the block below, and a
        // crop with any other result through the check above, so each crop result is forwarded
        // once. Pick and capture results are forwarded only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            // results of picking, capturing and cropping the head image
            if (requestCode == Crop.REQUEST_PICK
                    || requestCode == TakePhotoHelper.TAKE_PICTURE
                    || requestCode == Crop.REQUEST_CROP)
                photoHelper.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case RESULT_MODIFY_NICKNAME: {
                    // A null Intent leaves the view, the cache and the bus untouched.
                    if (data != null) {
                        // The editor returns the new nickname under the key it was sent with. The
                        // view, the cached bean and bus subscribers (via UpdateNickName) are all
                        // updated.
                        String nickName = data.getStringExtra("intent_nickName_key");
                        mNickName.setText(nickName);
                        UserInfoResult.ObjBean objBean = Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
                        if (objBean != null) {
                            objBean.setNickName(nickName);
                            Hawk.put(HawkConsts.USER_INFO_RESULT_OBJBEAN, objBean);
                        }
                        BusProvider.getInstance().post(new UpdateNickName(nickName));

                    }
                    break;
                }
                case RESULT_MODIFY_SIGNAL: {
                    if (data != null) {
                        // Same update path as the nickname, with the value stored through
                        // setSignature and announced as a Signal event.
                        String signal = data.getStringExtra("intent_signal_key");
                        mSignal.setText(signal);

                        UserInfoResult.ObjBean objBean = Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
                        if (objBean != null) {
                            objBean.setSignature(signal);
                            Hawk.put(HawkConsts.USER_INFO_RESULT_OBJBEAN, objBean);
                        }
                        BusProvider.getInstance().post(new Signal(signal));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
