/*
 * Drives the splash screen with Robolectric's main looper held still and its clock advanced by
 * hand, checking that the screen waits two seconds and then routes on the stored guide flag, user
 * id and user type.
 */
package com.lc.ltoursj.activity;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash routes the user after 2 s. */
public class WelcomeActivityTest extends AppCase {

    @Test
    public void firstRunIgnoresBackAndGoesToGuideAfterTwoSeconds() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Back is pressed before the delay is up, and the next two asserts show that it neither
        // finishes the screen nor starts anything.
        welcome.onBackPressed();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // 1900 + 200 = 2100 ms passes the 2000 ms mark, so only now is the guide screen expected.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        next(welcome, GuideActivity.class);
    }

    @Test
    public void guideSeenWithoutUserGoesToLogin() throws Exception {
        BaseApplication.basePreferences.saveIsGuide(true);
        WelcomeActivity welcome = start(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        next(welcome, LoginActivity.class);
    }

    @Test
    public void storedUserGoesToItsMainScreen() throws Exception {
        BaseApplication.basePreferences.saveIsGuide(true);
        BaseApplication.basePreferences.putUserId("101");
        BaseApplication.basePreferences.putUserType(0);
        WelcomeActivity merchant = start(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        next(merchant, MainNavigationActivity.class);
        // With the same stored user id, type 0 routes to MainNavigationActivity and type 1 routes
        // to MainNavigation2Activity.
        BaseApplication.basePreferences.putUserType(1);
        WelcomeActivity hotel = start(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        next(hotel, MainNavigation2Activity.class);
    }
}
