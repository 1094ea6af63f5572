/*
 * Shows a grid of third-party login platforms, each cell with a name and an icon, and starts OAuth
 * through ShareSDKHelp when a cell is tapped. Login results reach ShareSDKHelp's callback, which
 * passes them on to the ILogin given through setLogin. Until setPlatForm supplies the platforms
 * and their icon map, the grid stays empty. onDestroy releases the helper and clears the icon map.
 * Outside layout edit mode the Context must be an Activity, because the constructor casts it.
 */
package com.zenratra.library.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratra.library.R;
import com.zenratra.library.listener.MyItemClickListener;
import com.zenratra.library.util.ShareSDKHelp;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * onItemClick below maps a tapped position to its platform and starts OAuth for it.
 */
public class ThirdLoginView extends LinearLayout implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private ShareSDKHelp sdkHelp;
    private Map<SHARE_MEDIA,Integer> platFormIcons;
    private IGetPlatFormNameListener getPlatFormNameListener;
    private ShareSDKHelp.ILogin login;
    public void setLogin(ShareSDKHelp.ILogin login) {
        this.login = login;
    }

    public void setIGetPlatFormNameListener(IGetPlatFormNameListener getPlatFormNameListener) {
        this.getPlatFormNameListener = getPlatFormNameListener;
    }

    public interface IGetPlatFormNameListener{
        String getName(SHARE_MEDIA platform);
    }
    public ThirdLoginView(Context context) {
        this(context,null);
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.third_login_view,this,true);
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setOnItemClickListener(new MyItemClickListener(context,this,null));
        // Skipped in edit mode, so sdkHelp stays null there.
        if(!isInEditMode()){
            sdkHelp = ShareSDKHelp.getInstance((Activity) context);
            // The callback reads the login field only when it fires, so setLogin can be called
            // after construction.
            sdkHelp.setLogin(new ShareSDKHelp.ILogin() {
                @Override
                public void onLogin(Map<String, String> data) {
                    if(login!=null)
                        login.onLogin(data);
                }
            });
        }
    }

    /**
     * 设置第三方登录平台图标
     */
    public void setPlatForm(Map<SHARE_MEDIA,Integer> resId, SHARE_MEDIA... platForms){
        // A null icon map or a null platform array throws IllegalArgumentException.
        if(resId == null || platForms == null){
            throw new IllegalArgumentException("图片资源或平台列表不能为空");
        }
        LoginPlatFormAdapter adapter = new LoginPlatFormAdapter(getContext());
        // The caller's map is kept, not copied, so onDestroy clearing it also empties the caller's
        // map.
        platFormIcons = resId;
        // Columns cap at 4: 3 platforms give 3 columns, while 6 give 4 columns over two rows.
        if(platForms.length > 4)
            gridView.setNumColumns(4);
        else gridView.setNumColumns(platForms.length);
        adapter.addAll(platForms);
        gridView.setAdapter(adapter);
    }

    /**
     * 获取默认的第三方登录平台
     */
    public static SHARE_MEDIA[] getDefaultPlatForm(){
        return new SHARE_MEDIA[]{
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN,
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are the SHARE_MEDIA values added in setPlatForm.
        SHARE_MEDIA platform = (SHARE_MEDIA) parent.getAdapter().getItem(position);
        sdkHelp.doOauth(platform);
    }

    public void onDestroy(){
        sdkHelp.onDestroy();
        platFormIcons.clear();
        sdkHelp = null;
        getPlatFormNameListener = null;
        login = null;
    }
    /**
     * QQ, WEIXIN and SINA have built-in labels; any other platform asks the listener, and with no
     * listener the label is null.
     */
    private String getPlatName(SHARE_MEDIA platForm){
        if(platForm.equals(SHARE_MEDIA.QQ))
            return "QQ";
        else if(platForm.equals(SHARE_MEDIA.WEIXIN))
            return "微信";
        else if(platForm.equals(SHARE_MEDIA.SINA))
            return "微博";
        else if(getPlatFormNameListener!=null)
            return getPlatFormNameListener.getName(platForm);
        return null;
    }

    /**
     * 适配器
     */
    private final class LoginPlatFormAdapter extends ArrayAdapter<SHARE_MEDIA>{

        public LoginPlatFormAdapter(Context context) {
            // Resource 0 is passed because getView inflates its own item layout.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                // The item layout must hold views with ids android.R.id.icon and
                // android.R.id.title, which ViewHolder looks up.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.plat_form_item_layout,null);
                holder = new ViewHolder(convertView);
                // The holder is kept in the view's tag, so recycled cells skip the findViewById
                // lookups.
                convertView.setTag(holder);
            }else holder = (ViewHolder) convertView.getTag();
            SHARE_MEDIA platForm = getItem(position);
            String platFormName = getPlatName(platForm);
            holder.platFormName.setText(platFormName);
            // Every platform in the grid needs an entry in the icon map, because get() is unboxed
            // to an int.
            holder.platFormIcon.setImageResource(platFormIcons.get(platForm));
            return convertView;
        }
        class ViewHolder{
            public ImageView platFormIcon;
            public TextView platFormName;
            public ViewHolder(View v){
                platFormIcon = (ImageView) v.findViewById(android.R.id.icon);
                platFormName = (TextView) v.findViewById(android.R.id.title);
            }
        }
    }
}
