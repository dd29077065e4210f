/*
 * Robolectric tests that run the live wallpaper as the system would, and check the renderer's
 * state after each step. start() creates the service and an engine, gives it a 1080x1920 surface,
 * makes it visible and takes the renderer from the service's listener field. Time passes by idling
 * the main looper in frame-sized steps, touches arrive as MotionEvents, and private state is read
 * by reflection through field(). Stored preferences are not cleared between start() calls in one
 * test, so each call only adds or overrides keys.
 */
package com.ixvaro.alpha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The live wallpaper as the system runs it: service, engine, a 1080x1920 surface, frames, touches. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    WallpaperService service;
    WallpaperService.Engine engine;
    WallpaperRenderer renderer;

    /** Stores the settings (key, value, ...), then starts the wallpaper and shows it. */
    void start(Object... settings) throws Exception {
        // The engine and service from an earlier start() are hidden and destroyed first, so each
        // start builds a fresh renderer.
        if (engine != null) {
            engine.onVisibilityChanged(false);
            engine.onDestroy();
            service.onDestroy();
        }
        store(settings);
        ShadowSensorManager sensors = shadowOf(context.getSystemService(SensorManager.class));
        // Registering an accelerometer gives getDefaultSensor something to return in the parallax
        // test.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        service = Robolectric.buildService(LiveWallpaper.class).create().get();
        engine = service.onCreateEngine();
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        renderer = (WallpaperRenderer) field(service, "listener");
        // One frame runs before returning, so the first render has happened before any assertion.
        frames(1);
    }

    void store(Object... settings) {
        SharedPreferences.Editor editor = preferences.edit();
        // Arguments come in key/value pairs: a Boolean is stored with putBoolean, and any other
        // value is cast to String, so another type throws. An odd count of arguments runs past the
        // end of the array.
        for (int i = 0; i < settings.length; i += 2) {
            if (settings[i + 1] instanceof Boolean) editor.putBoolean((String) settings[i], (Boolean) settings[i + 1]);
            else editor.putString((String) settings[i], (String) settings[i + 1]);
        }
        // commit writes at once, so the values are there before the service reads them.
        editor.commit();
    }

    void frames(int count) {
        // count is widened to long, so the number of milliseconds is computed in long arithmetic.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AndroidLiveWallpaperService.FRAME_MILLIS * (long) count));
    }

    /** A touch down at (x, y), moves through the other x values, then up. */
    void drag(float y, float... xs) {
        // Events share one down time and are 10 ms apart; e.g. drag(960, 800, 700, 600) sends down
        // at x 800, moves at 700 and 600, and up at 600 at +30 ms.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            engine.onTouchEvent(MotionEvent.obtain(time, time + 10 * i, action, xs[i], y, 0));
        }
        engine.onTouchEvent(MotionEvent.obtain(time, time + 10 * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    static Object field(Object target, String name) throws Exception {
        // The search walks up the superclasses; it ends by returning the value or by rethrowing
        // once the class with no superclass has been checked.
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }

    /**
     * The largest absolute height in the slideshow's ripple field; 0 means the surface is flat.
     */
    static float largestWave(Object slideshow) throws Exception {
        float largest = 0;
        for (float[] column : (float[][]) field(slideshow, "heights")) {
            for (float height : column) largest = Math.max(largest, Math.abs(height));
        }
        return largest;
    }

    @Test
    public void severalPicturesCrossfadeAndChangeOneStays() throws Exception {
        // With no settings eight pictures load; after 200 frames the layer is partway through the
        // fade from picture 0 to picture 1, and after 450 more it has reached index 1 with u_slide
        // at 0.
        start();
        assertEquals(8, renderer.textures.icons.length);
        frames(200);
        float progress = (float) field(renderer.slideshow, "progress");
        assertTrue(progress > 0 && progress < 1);
        assertSame(renderer.textures.getTexture(0), field(renderer.slideshow, "previous"));
        assertSame(renderer.textures.getTexture(1), field(renderer.slideshow, "next"));
        frames(450);
        assertEquals(1, renderer.currentIndex);
        assertEquals(0f, uniforms(renderer).get("u_slide"));

        // with the slideshow setting the next picture slides in instead
        start("settings_slideshow_key", true);
        frames(50);
        // Setting the timer low makes the switch happen within the next two frames instead of
        // after the full wait.
        renderer.slideshowTimer = 3;
        frames(2);
        assertEquals(1, renderer.currentIndex);
        assertEquals(1f, uniforms(renderer).get("u_slide"));

        // With a single picture chosen, both slots hold the same texture and progress stays 0.
        start("settings_bg_iconselect_key", "3");
        frames(200);
        assertArrayEquals(new String[] { "3" }, renderer.textures.icons);
        assertSame(field(renderer.slideshow, "previous"), field(renderer.slideshow, "next"));
        assertEquals(0f, (float) field(renderer.slideshow, "progress"), 0);
    }

    @Test
    public void rippleBendsThePictureAtTheTouchAndDiesDown() throws Exception {
        // The ripple sound setting "1" loads a drop sound; "0" below leaves it null.
        start("settings_ripple_key", true, "settings_ripple_sound_select", "1");
        assertNotNull(renderer.dropSound);
        float[] calm = ((Mesh) field(renderer.slideshow, "mesh")).vertices;
        // A touch at x 540, y 960 is the centre of the 1080x1920 surface.
        drag(960, 540);
        SoundPool sounds = (SoundPool) field(Gdx.audio, "pool");
        assertTrue(shadowOf(sounds).wasPathPlayed(new File(context.getCacheDir(), "sound_drop1.ogg").getPath()));
        frames(1);
        float[] bent = ((Mesh) field(renderer.slideshow, "mesh")).vertices;
        int changed = 0;
        // Each mesh vertex is four floats, a position pair then a texture-coordinate pair, so a
        // changed vertex is detected on its last two values and then checked to lie near the
        // centre.
        for (int i = 0; i < calm.length; i += 4) {
            if (calm[i + 2] != bent[i + 2] || calm[i + 3] != bent[i + 3]) {
                changed++;
                // only texture coordinates near the centre of the screen move
                assertTrue(Math.abs(bent[i]) < 0.5f && Math.abs(bent[i + 1]) < 0.5f);
            }
        }
        assertTrue(changed > 0);
        float wave = largestWave(renderer.slideshow);
        frames(200);
        // The damping in spreadRipple must shrink the wave to under a tenth of its first size
        // within 200 frames.
        assertTrue(largestWave(renderer.slideshow) < wave / 10);

        start("settings_ripple_key", true, "settings_ripple_sound_select", "0");
        assertNull(renderer.dropSound);
        start("settings_ripple_key", false);
        assertNull(renderer.dropSound);
        // With ripple off the grid is one cell, so the mesh has 2 x 2 vertices of 4 floats each,
        // 16 floats.
        assertEquals(16, ((Mesh) field(renderer.slideshow, "mesh")).vertices.length);
    }

    @Test
    public void weatherItemsComeInTheirCountsMoveAndComeBack() throws Exception {
        String[] types = { "snow", "rain", "flower", "light" };
        // Expected sprite counts differ by type even though the quantity setting is "20" for all
        // of them.
        int[] counts = { 25, 200, 20, 20 };
        for (int t = 0; t < types.length; t++) {
            start("settings_items_key", true, "settings_items_type", types[t], "settings_items_quantity", "20");
            Image[] sprites = (Image[]) field(field(renderer.itemEffect, "particles"), "sprites");
            assertEquals(types[t], counts[t], sprites.length);
            float height = renderer.textures.sceneHeight;
            float startY = sprites[1].y;
            boolean rising = types[t].equals("light");
            // The first sprite is pushed past the edge it travels toward: above the scene for
            // light, below it for the others.
            sprites[0].y = rising ? height + 100 : -100;
            frames(7);
            assertNotEquals(types[t], startY, sprites[1].y, 0);
            // After seven frames that sprite must be back in view: below the top for light, in the
            // upper half for the falling types.
            assertTrue(types[t], rising ? sprites[0].y < height : sprites[0].y > height / 2);
        }
        // a rebuild for another surface size keeps the weather effect its settings made
        Object weather = renderer.itemEffect;
        // A surface change alone must keep the same weather effect object.
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1920, 1080);
        assertSame(weather, renderer.itemEffect);
    }

    @Test
    public void touchesStartParticleEffectsThatFinish() throws Exception {
        start();
        // items is the live list of running touch effects, so its size can be checked after each
        // step.
        Array<?> effects = (Array<?>) field(renderer.particles, "items");
        drag(500, 300);
        assertEquals(1, effects.size);
        drag(500, 300, 340, 380);
        assertTrue(effects.size >= 3);
        frames(60);
        // After 60 frames every effect has finished and been removed.
        assertEquals(0, effects.size);
    }

    @Test
    public void iceFrameAndForegroundWithItsTrail() throws Exception {
        start("settings_ice_frame_key", true, "settings_fg_key", true);
        assertNotNull(renderer.iceFrame);
        drag(800, 100, 300, 500, 700);
        // A drag through four points must leave at least two in the trail.
        assertTrue(((java.util.ArrayDeque<?>) field(renderer.foreground, "points")).size() >= 2);
        frames(10);
        assertTrue((float) field(renderer.foreground, "progress") < 0.618f);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        // Hiding and showing the wallpaper resets the foreground progress to its starting value.
        assertEquals(0.618f, (float) field(renderer.foreground, "progress"), 0);
    }

    @Test
    public void aDragScrollsAtHalfSpeedAndAFlingSnaps() throws Exception {
        start();
        // (3072 - 1080) wide to scroll, in two screen widths a side
        assertArrayEquals(new int[] { -996, -498, 0, 498, 996 }, renderer.snapPoints);
        drag(960, 800, 700, 600);
        // A 200 pixel drag moves the scroller 100, half the finger's distance.
        assertEquals(-100, renderer.scroller.getX(), 1);
        frames(40);
        // The drag's speed counts as a fling, which carries the scroller on to the next snap point
        // -498 instead of back to 0.
        assertEquals(-498, renderer.scroller.getX(), 1);
        // in landscape the picture fits and does not scroll; back in portrait it scrolls again
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 2000, 1000);
        assertFalse(renderer.scrollEnabled);
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
        drag(960, 800, 700, 600);
        assertEquals(-100, renderer.scroller.getX(), 1);

        // With scrolling off the same drag and wait leave the scroller at exactly 0.
        start("settings_scroll_key", false);
        drag(960, 800, 700, 600);
        frames(40);
        assertEquals(0, renderer.scroller.getX(), 0);
    }

    @Test
    public void theAccelerometerMovesThePicture() throws Exception {
        start("settings_parallax_key", true);
        SensorManager sensors = context.getSystemService(SensorManager.class);
        // A tilt of 4 on x and 5 on y must push both offsets above zero after 30 frames.
        SensorEvent tilt = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[] { 4, 5, 0 }).build();
        shadowOf(context.getSystemService(SensorManager.class)).sendSensorEventToListeners(tilt);
        frames(30);
        assertTrue(renderer.offsetX > 0);
        assertTrue(renderer.offsetY > 0);

        start("settings_parallax_key", false);
        shadowOf(context.getSystemService(SensorManager.class)).sendSensorEventToListeners(tilt);
        frames(30);
        assertEquals(0, renderer.offsetX, 0);
    }

    static Map<?, ?> uniforms(WallpaperRenderer renderer) throws Exception {
        // Reads the uniform values last set on the slideshow's shader.
        return (Map<?, ?>) field(field(renderer.slideshow, "shader"), "uniforms");
    }

    static float[] colorFilter(WallpaperRenderer renderer) throws Exception {
        return (float[]) uniforms(renderer).get("u_colorFilter");
    }

    @Test
    public void colourSettingsFilterThePicture() throws Exception {
        start("settings_invert_color_key", true);
        // Inverting with no tint puts -1 on the diagonal and 1 in the offset column: values[0] is
        // m[0][0], values[12] is the red offset.
        assertEquals(-1, colorFilter(renderer)[0], 0);
        assertEquals(1, colorFilter(renderer)[12], 0);

        // Invert is set false explicitly, because the earlier stored true would otherwise remain.
        start("settings_invert_color_key", false, "settings_color_select_key", "2");
        // Colour 2 is the tint (0.55, 1, 0.55), so values[0] is 0.55 and values[5], m[1][1], is 1.
        assertEquals(0.55f, colorFilter(renderer)[0], 0);
        assertEquals(1, colorFilter(renderer)[5], 0);

        start("settings_color_select_key", "0", "settings_auto_color_key", true);
        float[] before = colorFilter(renderer);
        frames(60);
        // values[1] is the off-diagonal m[1][0], which the hue rotation changes as time passes.
        assertNotEquals(before[1], colorFilter(renderer)[1], 0);

        start("settings_auto_color_key", false);
        // With tint 0, no auto and no invert, the filter uniform is never set.
        assertNull(colorFilter(renderer));
    }

    @Test
    public void aSettingChangeTakesEffectWhenShownAgain() throws Exception {
        start();
        assertNull(renderer.iceFrame);
        // A stored change while visible must not apply; the hide and show below apply it.
        store("settings_ice_frame_key", true);
        frames(5);
        assertNull(renderer.iceFrame);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertNotNull(renderer.iceFrame);
    }

    @Test
    public void aClosedPreviewLeavesTheHomeEngineRunningOnTheSameRenderer() throws Exception {
        start();
        // A second engine stands in for the preview, shown while the home engine is hidden.
        WallpaperService.Engine preview = service.onCreateEngine();
        preview.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(false);
        preview.onVisibilityChanged(true);
        frames(5);
        preview.onVisibilityChanged(false);
        preview.onDestroy();
        store("settings_ice_frame_key", true);
        engine.onVisibilityChanged(true);
        frames(5);
        assertSame(renderer, field(service, "listener"));
        assertNotNull(renderer.slideshow);
        assertNotNull(renderer.itemEffect);
        assertNotNull(renderer.iceFrame);
        for (WallpaperService.Engine each : new WallpaperService.Engine[] { engine, preview }) {
            // Neither engine may be left marked as not touchable.
            assertEquals(0, (int) field(each, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Test
    public void layersThatARebuildReplacesAreReleasedAndTheRestWithTheService() throws Exception {
        start("settings_items_key", true, "settings_items_type", "snow", "settings_ice_frame_key", true);
        Group stage = (Group) field(renderer.itemEffect, "stage");
        ParticleEffect touchEffect = (ParticleEffect) field(renderer.particles, "effect");
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1920, 1080);
        // A surface change rebuilds the layers, emptying the old weather stage and disposing the
        // old touch effect.
        assertTrue(stage.actors.isEmpty());
        assertTrue(touchEffect.disposed);

        Texture snow = (Texture) field(renderer.itemEffect, "texture");
        Texture ice = (Texture) field(renderer.iceFrame, "texture");
        store("settings_items_type", "flower", "settings_ice_frame_key", false);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        // Changing the weather type and turning the ice frame off disposes both replaced textures
        // when the wallpaper is shown again.
        assertTrue(snow.disposed);
        assertTrue(ice.disposed);

        TextureRegion[] flowers = (TextureRegion[]) field(renderer.itemEffect, "regions");
        assertFalse(flowers[0].getTexture().disposed);
        service.onDestroy();
        // The engine is cleared so a later start() does not destroy the already destroyed service
        // again.
        engine = null;
        assertTrue(flowers[0].getTexture().disposed);
        assertTrue(((ParticleEffect) field(renderer.particles, "effect")).disposed);
    }

    @Test
    public void theChosenPicturesFallBackToAllAndTheRestAreReleased() throws Exception {
        start();
        frames(50);
        assertTrue(((Map<?, ?>) field(renderer.textures, "textures")).containsKey("0"));
        store("settings_bg_iconselect_key", "5,2");
        // The chosen icons come back sorted, and extraIcons holds the other six of the eight.
        assertArrayEquals(new String[] { "2", "5" }, renderer.backgroundIcons);
        assertArrayEquals(new String[] { "0", "1", "3", "4", "6", "7" }, renderer.extraIcons);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        for (String atlas : new String[] { "textures", "decoded" }) {
            // Picture "0" is no longer chosen, so it must be gone from both the texture map and
            // the decoded map.
            assertFalse(((Map<?, ?>) field(renderer.textures, atlas)).containsKey("0"));
        }
        assertTrue(renderer.textures.isLoaded(1));

        renderer.currentIcon = "5";
        store("settings_bg_iconselect_key", "7,5,2");
        // In the sorted list 2, 5, 7 the current icon "5" sits at index 1.
        assertEquals(1, renderer.currentIndex);

        // An empty choice, one with an unknown icon and one with a duplicate all fall back to all
        // eight pictures.
        for (String fallback : new String[] { "", "3,9", "0,1,2,3,4,5,6,7,7" }) {
            store("settings_bg_iconselect_key", fallback);
            assertEquals(8, renderer.backgroundIcons.length);
            assertNull(renderer.extraIcons);
        }
        // difference keeps what the second array has and the first lacks, once each, so the
        // repeated "b" appears a single time.
        assertArrayEquals(new String[] { "b" }, renderer.difference(new String[] { "a", "c" }, new String[] { "a", "b", "b", "c" }));
    }
}
