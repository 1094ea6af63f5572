/* Stand-in for the UMeng social SDK's global settings (com.umeng.socialize.Config), which no registry serves here. */
package com.umeng.socialize;

/**
 * Global switches of the share SDK.
 */
public class Config {

    /**
     * Whether the SDK shows its own toasts. The stand-in never shows any; the flag is only kept.
     */
    public static boolean IsToastTip = true;
}
