/* Stand-in for the UMeng social SDK's music media (com.umeng.socialize.media.UMusic), which no registry serves here. */
package com.umeng.socialize.media;

/**
 * A piece of music to share.
 */
public class UMusic implements UMediaObject {
}
