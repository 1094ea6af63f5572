/* Stand-in for the UMeng social SDK's sign-in callback (com.umeng.socialize.UMAuthListener), which no registry serves here. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Result of an authorization, profile or de-authorization request. The int is the kind of request.
 */
public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
