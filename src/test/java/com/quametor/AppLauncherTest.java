/*
 * Checks AppLauncher by driving it under Robolectric and reading what it leaves behind. Button
 * clicks are checked through the shadow's queue of started intents, each read right after its
 * click. Ad failures are checked in the "AppShow" preferences after advancing the main looper 11
 * seconds. Each test starts with fresh preferences, because Robolectric resets the application
 * between tests.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;

import com.ixvaro.alpha.LiveWallpaper;
import com.kklivewallpaper.xmascat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    /**
     * This is the same file the launcher writes its "failed" count and "longTime" stamp to.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppShow", Context.MODE_PRIVATE);

    @Test
    public void eachButtonOpensItsTarget() {
        AppLauncher launcher = Robolectric.setupActivity(AppLauncher.class);
        assertEquals("More", ((Button) launcher.findViewById(R.id.app_devid)).getText().toString());

        launcher.findViewById(R.id.main_setting_btn).performClick();
        // getNextStartedActivity removes the oldest started intent, so each click's intent must be
        // read before the next click.
        assertEquals(AppSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.findViewById(R.id.main_use_btn).performClick();
        Intent preview = shadowOf(launcher).getNextStartedActivity();
        // The preview is an action intent whose extra names LiveWallpaper as the component to
        // show.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        assertEquals(LiveWallpaper.class.getName(), ((ComponentName) preview.getParcelableExtra(
                "android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT")).getClassName());

        launcher.findViewById(R.id.app_devid).performClick();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the package id.
        assertEquals("market://details?id=com.kklivewallpaper.xmascat", store.getDataString());

        launcher.findViewById(R.id.set_wp).performClick();
        assertEquals(AppSetWallpaper.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedAdsAreCountedAndStampedFromTheSecond() {
        Robolectric.setupActivity(AppLauncher.class);
        // Eleven seconds of looper time are enough for the launcher's ad timeout to fire. The
        // first failure only counts and writes no stamp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, prefs.getInt("failed", 0));
        assertFalse(prefs.contains("longTime"));

        Robolectric.setupActivity(AppLauncher.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The second failure makes the count 2 and is the first to write a "longTime" stamp.
        assertEquals(2, prefs.getInt("failed", 0));
        long stamp = prefs.getLong("longTime", 0);
        assertTrue(stamp > 0);

        // within a minute of the stamp no timer runs
        Robolectric.setupActivity(AppLauncher.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // An unchanged count and stamp show that the third launch recorded nothing.
        assertEquals(2, prefs.getInt("failed", 0));
        assertEquals(stamp, prefs.getLong("longTime", 0));
    }

    @Test
    public void noCallbackAfterTheLauncherIsDestroyed() {
        ActivityController<AppLauncher> launcher = Robolectric.buildActivity(AppLauncher.class).setup();
        // The activity is destroyed before any looper time passes, so a pending timer would fire
        // only after destruction.
        launcher.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // A null entry shows the key was never written, which is stronger than getInt returning
        // its default.
        assertNull(prefs.getAll().get("failed"));
    }
}
