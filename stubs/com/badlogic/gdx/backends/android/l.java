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

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.GL20;

public class l extends WallpaperService {
    /** Time between frames, in milliseconds. */
    public static final int FRAME_MILLIS = 16;

    b_2 listener;
    b config;
    /** Whether the listener is created; once for the service, shared by all its engines. */
    boolean created;

    @Override
    public void onCreate() {
        super.onCreate();
        a();
    }

    /** Called once when the service is created; a subclass hands its listener in here. */
    public void a() { }

    public void a(b_2 listener, b config) {
        this.listener = listener;
        this.config = config;
        e_2.b = new e_2.Graphics();
        e_2.b.density = getResources().getDisplayMetrics().density;
        e_2.c = new e_2.Audio(this);
        e_2.d = new e_2.Input();
        e_2.e = new e_2.Files(this);
        e_2.g = new GL20() { };
    }

    @Override
    public Engine onCreateEngine() { return new WallpaperEngine(); }

    @Override
    public void onDestroy() {
        if (created) listener.e();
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
            e_2.b.width = width;
            e_2.b.height = height;
            if (listener == null) return;
            if (!created) {
                created = true;
                listener.a();
            }
            listener.a(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (listener == null || !created) return;
            SensorManager sensors = getSystemService(SensorManager.class);
            if (visible) {
                // Shown again: resized so that settings changed meanwhile take effect.
                listener.a(e_2.b.width, e_2.b.height);
                listener.d();
                Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (config.h && accelerometer != null) {
                    sensors.registerListener(e_2.d, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                }
                lastFrame = SystemClock.uptimeMillis();
                handler.removeCallbacks(this);
                handler.post(this);
            } else {
                handler.removeCallbacks(this);
                sensors.unregisterListener(e_2.d);
                listener.c();
            }
        }

        /** One frame. */
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            e_2.b.deltaTime = (now - lastFrame) / 1000f;
            lastFrame = now;
            listener.b();
            handler.postDelayed(this, FRAME_MILLIS);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (e_2.d.processor != null) e_2.d.processor.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
            if (created) getSystemService(SensorManager.class).unregisterListener(e_2.d);
            super.onDestroy();
        }
    }
}
