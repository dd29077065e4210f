/*
 * Runs the app under Robolectric from a plain main method, so no device is needed. start() reads
 * the "start" system property to choose what to open. For an activity it builds and sets up the
 * activity, lets the main looper run for one second, draws the decor view into a PNG and prints
 * every visible non-empty text. For the wallpaper it drives the engine's callbacks by hand, then
 * reads the renderer and its layer fields by reflection.
 */
package com.kklivewallpaper.xmascat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The start command, not a test: Robolectric is the host that opens the app as a user would. With no
 * name it launches the manifest's launcher activity, with the simple name of another activity that
 * one (CropImageActivity with itemID 0); it writes a screenshot to target/start-NAME.png and prints
 * the texts on screen. With LiveWallpaper it creates the service and its engine, sizes the surface,
 * shows it, runs some seconds of frames and prints which layers the renderer built.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * JUnitCore hands the class to its RobolectricTestRunner, which builds the Android environment
     * before start() runs. Each failure's trace goes to stderr, and the exit code is 0 only when
     * every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The test instance is created by the runner, so the application already exists when this
     * initializer runs.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The empty default leaves the launcher intent below in place.
        String name = System.getProperty("start", "");
        if (name.equals("LiveWallpaper")) {
            startWallpaper();
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (!name.isEmpty()) {
            // Every declared activity is checked, so if several names match, the last one wins.
            // With no match, the launcher intent stays.
            for (ActivityInfo activity : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // The leading dot makes only the full simple name match: "CropImageActivity"
                // matches "com.quametor.CropImageActivity", but "ImageActivity" does not.
                if (activity.name.endsWith("." + name)) {
                    intent = new Intent().setClassName(context, activity.name).putExtra("itemID", 0);
                }
            }
        }
        String className = intent.getComponent().getClassName();
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out before it is measured below.
        Activity activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent)
                .setup().get();
        // This advances the paused main looper's clock by one second, running every task posted or
        // delayed within it before the screenshot is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // Only the simple name is kept: "com.quametor.AppLauncher" gives
        // "target/start-AppLauncher.png".
        String file = "target/start-" + className.substring(className.lastIndexOf('.') + 1) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(className + " is shown; screenshot: " + file);
        printTexts(root);
    }

    /**
     * Walks the tree depth first. A view that is INVISIBLE or GONE is skipped together with all
     * its children.
     */
    void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    void startWallpaper() throws Exception {
        WallpaperService service = (WallpaperService) Robolectric
                .buildService(Class.forName("com.ixvaro.alpha.LiveWallpaper").asSubclass(WallpaperService.class))
                .create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        // The surface size is fixed at 1080 by 1920 and does not follow the class's screen
        // qualifiers. The holder passed is null.
        engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Three seconds of looper time let the frames scheduled on the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getDeclaredField does not see inherited fields, so the field is looked up on the
        // service's direct superclass. A missing field throws and fails the run.
        Field listener = service.getClass().getSuperclass().getDeclaredField("listener");
        listener.setAccessible(true);
        Object renderer = listener.get(service);
        System.out.println("LiveWallpaper is running; renderer: " + renderer);
        // Without a renderer the method returns here, before the engine is hidden and destroyed.
        if (renderer == null) return;
        // Each name must be a field declared directly on the renderer's class. A null value counts
        // as "off".
        for (String layer : new String[] { "slideshow", "itemEffect", "particles", "iceFrame", "foreground" }) {
            Field field = renderer.getClass().getDeclaredField(layer);
            field.setAccessible(true);
            System.out.println("  layer " + layer + ": " + (field.get(renderer) == null ? "off" : "built"));
        }
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }
}
