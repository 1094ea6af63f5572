/*
 * Checks what the application object has set up once Robolectric has created it. It must be an
 * InvestNurseApplication reachable through BaseApplication.getInstance(), with Universal Image
 * Loader initialised and the version fields and image cache path filled in. Hawk must store a user
 * object and return it.
 */
package com.zenratra.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.gmoden.HawkConsts;
import com.talranix.investnurse.gmoden.UserInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's application sets up what the screens rely on when it starts. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsWithImageLoaderVersionAndHawk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof InvestNurseApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("1.0", BaseApplication.version);
        assertEquals(1, BaseApplication.versionCode);
        assertTrue(BaseApplication.IMG_CACHE.endsWith("cacheImage/"));

        // Hawk keeps the gold user as the login screens store it, in the app's preferences.
        UserInfoResult.ObjBean user = new UserInfoResult.ObjBean();
        user.setNickName("金友");
        Hawk.put(HawkConsts.USER_INFO_RESULT_OBJBEAN, user);
        UserInfoResult.ObjBean stored = Hawk.get(HawkConsts.USER_INFO_RESULT_OBJBEAN);
        assertEquals("金友", stored.getNickName());
        // After the single put, exactly one entry in the "Hawk2" preferences shows that the user
        // object went into that file under one key.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Hawk2", 0).getAll().size() == 1);
    }
}
