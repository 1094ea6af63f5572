/*
 * Builds the ordered list of entries (label plus icon) for a chat panel from string resource ids.
 * A static flag shared by every instance picks one of two id arrays: three entries when it is off,
 * six when it is on. getCapability() walks the chosen array in order and turns each id into a
 * Capability through the private lookup, which reads the label text through the Context given at
 * construction.
 */
package com.talranix.chatting;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppPanelControl {
    /**
     * Ids used when the static flag is false; the order here becomes the order of the returned
     * list.
     */
    public  int[]cap = new int[]{
            R.string.app_panel_pic,
            R.string.app_panel_tackpic,
            R.string.app_panel_file };
    /**
     * Ids used when the static flag is true, which is the default; the first three match the short
     * list.
     */
    public int[] capVoip = new int[]{
            R.string.app_panel_pic,
            R.string.app_panel_tackpic,
            R.string.app_panel_file,
            R.string.app_panel_voice,
            R.string.app_panel_video,
            R.string.app_panel_read_after_fire,
    };

    /**
     * Static, so a call to setShowVoipCall changes the result of getCapability() for every
     * instance, including ones already built.
     */
    private static boolean isShowVoipCall = true;
    public static void setShowVoipCall(boolean isShowVoipCall) {
        AppPanelControl.isShowVoipCall = isShowVoipCall;
    }
    private Context mContext;

    public AppPanelControl(Context context) {
        this.mContext = context;
    }

    /**
     * Returns a new list each call: six entries with the flag on, three with it off.
     */
    public List<Capability> getCapability() {
        List<Capability> capabilities = new ArrayList<>();
        if (isShowVoipCall) {
            for (int aCapVoip : capVoip) {
                Capability capability = getCapability(aCapVoip);
                // Adding at index size() appends, so the list keeps the array's order.
                capabilities.add(capabilities.size(), capability);
            }
        } else {
            for (int aCap : cap) {
                Capability capability = getCapability(aCap);
                capabilities.add(capabilities.size(), capability);
            }
        }
        return capabilities;
    }

    /**
     * Only the six ids tested below are mapped; each gets its localized label and a matching
     * drawable.
     */
    private Capability getCapability(int resid) {
        Capability capability = null ;
        if (resid == R.string.app_panel_pic) {
            capability = new Capability(getContext().getString(R.string.app_panel_pic),
                    R.drawable.image_icon);
        }else if (resid == R.string.app_panel_tackpic) {
            capability = new Capability(getContext().getString(R.string.app_panel_tackpic),R.drawable.photograph_icon);
        }else if (resid == R.string.app_panel_file) {
            capability = new Capability(getContext().getString(R.string.app_panel_file),R.drawable.capability_file_icon);
        }else if (resid == R.string.app_panel_voice) {
            capability = new Capability(getContext().getString(R.string.app_panel_voice),R.drawable.voip_call);
        }else if (resid == R.string.app_panel_video) {
            capability = new Capability(getContext().getString(R.string.app_panel_video),R.drawable.video_call);
        }else if(resid == R.string.app_panel_read_after_fire){
            capability = new Capability(getContext().getString(R.string.app_panel_read_after_fire),R.drawable.fire_msg);
        }
        // The string id itself becomes the entry's id, so callers can tell entries apart by
        // comparing with the same R.string constants.
        capability.setId(resid);
        return capability ;
    }

    private Context getContext() {
        return mContext;
    }
}
