package com.zenratra.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library's application sets up what the screens rely on when it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Test
    public void startsWithImageLoaderAndVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("1.0", BaseApplication.version);
        assertEquals(1, BaseApplication.versionCode);
        assertTrue(BaseApplication.IMG_CACHE.endsWith("cacheImage/"));
    }
}
