/* Stand-in for the UMeng social SDK's video media (com.umeng.socialize.media.UMVideo), which no registry serves here. */
package com.umeng.socialize.media;

/**
 * A video to share.
 */
public class UMVideo implements UMediaObject {
}
