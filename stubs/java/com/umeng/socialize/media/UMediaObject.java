/* Stand-in for the UMeng social SDK's media type (com.umeng.socialize.media.UMediaObject), which no registry serves here. */
package com.umeng.socialize.media;

/**
 * Common type of the media that can go with a share.
 */
public interface UMediaObject {
}
