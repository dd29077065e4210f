/*
 * Stand-in for the game engine's (libGDX) Android live-wallpaper backend: a WallpaperService whose
 * engines (home screen and previews) share one listener, created by the first engine that gets a
 * surface and disposed with the service; each engine drives resize, frames on the main thread while
 * visible, pause and resume, and hands touches to the input processor. GL calls do nothing.
 */
package com.badlogic.gdx.backends.android;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class AndroidLiveWallpaperService extends WallpaperService {
    /** Time between frames, in milliseconds. */
    public static final int FRAME_MILLIS = 16;

    ApplicationListener listener;
    AndroidApplicationConfiguration config;
    /** Whether the listener is created; once for the service, shared by all its engines. */
    boolean created;

    @Override
    public void onCreate() {
        super.onCreate();
        onCreateApplication();
    }

    /** Called once when the service is created; a subclass hands its listener in here. */
    public void onCreateApplication() { }

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        this.config = config;
        Gdx.graphics = new Gdx.Graphics();
        Gdx.graphics.density = getResources().getDisplayMetrics().density;
        Gdx.audio = new Gdx.Audio(this);
        Gdx.input = new Gdx.Input();
        Gdx.files = new Gdx.Files(this);
        Gdx.gl = new GL20() { };
    }

    @Override
    public Engine onCreateEngine() { return new WallpaperEngine(); }

    @Override
    public void onDestroy() {
        if (created) listener.dispose();
        super.onDestroy();
    }

    class WallpaperEngine extends Engine implements Runnable {
        final Handler handler = new Handler(Looper.getMainLooper());
        long lastFrame;

        WallpaperEngine() {
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Gdx.graphics.width = width;
            Gdx.graphics.height = height;
            if (listener == null) return;
            if (!created) {
                created = true;
                listener.create();
            }
            listener.resize(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (listener == null || !created) return;
            SensorManager sensors = getSystemService(SensorManager.class);
            if (visible) {
                // Shown again: resized so that settings changed meanwhile take effect.
                listener.resize(Gdx.graphics.width, Gdx.graphics.height);
                listener.resume();
                Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (config.useAccelerometer && accelerometer != null) {
                    sensors.registerListener(Gdx.input, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                }
                lastFrame = SystemClock.uptimeMillis();
                handler.removeCallbacks(this);
                handler.post(this);
            } else {
                handler.removeCallbacks(this);
                sensors.unregisterListener(Gdx.input);
                listener.pause();
            }
        }

        /** One frame. */
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            Gdx.graphics.deltaTime = (now - lastFrame) / 1000f;
            lastFrame = now;
            listener.render();
            handler.postDelayed(this, FRAME_MILLIS);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (Gdx.input.processor != null) Gdx.input.processor.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
            if (created) getSystemService(SensorManager.class).unregisterListener(Gdx.input);
            super.onDestroy();
        }
    }
}
