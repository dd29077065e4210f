/*
 * Checks the two settings screens, AppSetting and AppSettingAdvanced. click() taps a list row by
 * preference key. Analytics calls are caught by ShadowFirebaseAnalytics into a static list, which
 * each test clears before use because the list outlives a single test. Other tests cover what the
 * advanced screen shows and enables for values stored in the default preferences, the language
 * switch, the privacy link, and swipe-to-finish on both screens.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.kklivewallpaper.xmascat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * The shadow replaces FirebaseAnalytics.logEvent. Robolectric must instrument the analytics
 * package, or the shadow would not be applied to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class AppSettingTest {

    /** Clicks a preference's row in the list, as a tap does. */
    static void click(Activity activity, String key) {
        // android.R.id.list is the preference screen's ListView, and each adapter item is a
        // Preference.
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // The view passed is null. Position and row id are both the index, and every row
                // whose key matches is clicked.
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void settingsAreListedInTheBannerLayoutAndChangesLogged() {
        ShadowFirebaseAnalytics.events.clear();
        AppSetting setting = Robolectric.setupActivity(AppSetting.class);
        assertNotNull(setting.findViewById(R.id.ad_top_settings));
        // Nine rows are expected in the list adapter.
        assertEquals(9, ((ListView) setting.findViewById(android.R.id.list)).getAdapter().getCount());
        // the defaults written on the first start are logged too
        assertTrue(ShadowFirebaseAnalytics.events.contains("select_settings:scroll_true"));
        // Clearing here leaves only the changes made below for comparison.
        ShadowFirebaseAnalytics.events.clear();

        ((CheckBoxPreference) setting.findPreference("settings_scroll_key")).setChecked(false);
        ((ListPreference) setting.findPreference("settings_bg_iconselect_key")).setValue("3");
        ((ListPreference) setting.findPreference("settings_bg_iconselect_key")).setValue("9");
        // Events are listed in call order. Value "3" is logged as bg_3, while value "9" is logged
        // as bg_01234567 rather than bg_9.
        assertEquals(Arrays.asList("select_settings:scroll_false", "select_bg_multiselect:bg_3",
                "select_bg_multiselect:bg_01234567"), ShadowFirebaseAnalytics.events);

        click(setting, "settings_advanced");
        assertEquals(AppSettingAdvanced.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAnotherLanguageRecreatesTheScreenInIt() {
        ActivityController<AppSetting> controller = Robolectric.buildActivity(AppSetting.class).setup();
        // Before the change the title is in the default English.
        assertEquals("Scroll", controller.get().findPreference("settings_scroll_key").getTitle());
        ((ListPreference) controller.get().findPreference("setting_lang_key")).setValue("de");
        // Idling runs the recreation the language change posts. controller.get() is read again
        // afterwards, so the check sees the screen as it is after the change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Blättern", controller.get().findPreference("settings_scroll_key").getTitle());
    }

    @Test
    public void advancedScreenShowsTheStoredItemTypeAndGreysOutSubSettings() {
        AppSettingAdvanced fresh = Robolectric.setupActivity(AppSettingAdvanced.class);
        // With empty preferences, the item type shows "Snow", the ripple size is enabled, and the
        // item speed is disabled.
        assertEquals("Snow", fresh.findPreference("settings_items_type").getTitle());
        assertTrue(fresh.findPreference("settings_ripple_size_key").isEnabled());
        assertFalse(fresh.findPreference("settings_items_speed").isEnabled());

        // commit() writes synchronously, so the activity built next reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("settings_items_type", "rain").putBoolean("settings_ripple_key", false)
                .putBoolean("settings_items_key", true).commit();
        AppSettingAdvanced rain = Robolectric.setupActivity(AppSettingAdvanced.class);
        assertEquals("Rain", rain.findPreference("settings_items_type").getTitle());
        assertNotNull(rain.findPreference("settings_items_type").getIcon());
        // With ripple turned off, its sound choice is greyed out. With items turned on, their
        // quantity becomes enabled.
        assertFalse(rain.findPreference("settings_ripple_sound_select").isEnabled());
        assertTrue(rain.findPreference("settings_items_quantity").isEnabled());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("settings_items_type", "stars").commit();
        // The stored value and the shown title differ: "stars" shows as "Light".
        assertEquals("Light", Robolectric.setupActivity(AppSettingAdvanced.class)
                .findPreference("settings_items_type").getTitle());
    }

    @Test
    public void advancedChangesAreLoggedAndThePrivacyEntryOpensItsAddress() {
        ShadowFirebaseAnalytics.events.clear();
        AppSettingAdvanced advanced = Robolectric.setupActivity(AppSettingAdvanced.class);
        ((CheckBoxPreference) advanced.findPreference("settings_ice_frame_key")).setChecked(true);
        // Exactly one event is expected for one change.
        assertEquals(Arrays.asList("select_settings:ice_frame_true"), ShadowFirebaseAnalytics.events);

        click(advanced, "privacy_policy");
        Intent intent = shadowOf(advanced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The entry opens whatever address AppLinks returns.
        assertEquals(AppLinks.getPrivacyPolicyUrl(), intent.getDataString());
    }

    @Test
    public void swipingEitherSettingsScreenAwayFinishesIt() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(AppSetting.class, AppSettingAdvanced.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            // The decor view's first child must be the sliding pane.
            SlidingPaneLayout pane = (SlidingPaneLayout) ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
            // This private androidx field is read by reflection. getDeclaredField throws if it is
            // absent, and the test requires its value to be zero.
            Field overhang = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            overhang.setAccessible(true);
            assertEquals(0, overhang.getInt(pane));

            // Idling first runs the startup tasks, so the screen is known not to be finishing
            // before the swipe.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());
            pane.openPane();
            // The loop runs at most 100 frames of 16 ms, 1.6 seconds in all. computeScroll
            // advances the slide each frame, and the loop stops as soon as the activity is
            // finishing.
            for (int frame = 0; frame < 100 && !activity.isFinishing(); frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                pane.computeScroll();
            }
            assertTrue(activity.isFinishing());
            // The screen finishes with slide_out as its exit animation.
            assertEquals(R.anim.slide_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }
}
