/*
 * Stand-in for the game engine's (libGDX) static services. The live-wallpaper backend
 * (backends.android.AndroidLiveWallpaperService) sets them; nothing is drawn.
 */
package com.badlogic.gdx;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.SoundPool;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gdx {
    public static Graphics graphics;
    public static Audio audio;
    public static Input input;
    public static Files files;
    public static GL20 gl;

    /** The surface: its size, the time since the last frame and the display density. */
    public static class Graphics {
        public int width, height;
        public float deltaTime, density;

        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public float getDeltaTime() { return deltaTime; }
        public float getDensity() { return density; }
    }

    /** Sounds from the assets, copied to the cache and played through one SoundPool. */
    public static class Audio {
        /**
         * At most four sounds play at once here, while the libGDX Android backend sizes its
         * SoundPool from its configuration, sixteen by default.
         */
        final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
        final File cache;

        public Audio(Context context) { cache = context.getCacheDir(); }

        public Sound newSound(FileHandle file) {
            // libGDX opens an internal sound through the asset's file descriptor, but this stub
            // copies it into the cache dir, with slashes turned into underscores, and overwrites
            // the copy on every call.
            File copy = new File(cache, file.path.replace('/', '_'));
            try (InputStream in = file.read(); OutputStream out = new FileOutputStream(copy)) {
                in.transferTo(out);
            } catch (IOException ex) {
                throw new IllegalArgumentException(file.path, ex);
            }
            return new Sound(pool, copy.getPath());
        }
    }

    /** The accelerometer's last reading and the processor that touches go to. */
    public static class Input implements SensorEventListener {
        public float accelerometerX, accelerometerY;
        public GestureDetector processor;

        public float getAccelerometerX() { return accelerometerX; }
        public float getAccelerometerY() { return accelerometerY; }
        public void setInputProcessor(GestureDetector processor) { this.processor = processor; }

        @Override
        public void onSensorChanged(SensorEvent event) {
            accelerometerX = event.values[0];
            accelerometerY = event.values[1];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }
    }

    /** Internal files are the app's assets. */
    public static class Files {
        final AssetManager assets;

        public Files(Context context) { assets = context.getAssets(); }

        public FileHandle internal(String path) { return new FileHandle(assets, path); }
    }

    public static class FileHandle {
        final AssetManager assets;
        public final String path;

        FileHandle(AssetManager assets, String path) {
            this.assets = assets;
            this.path = path;
        }

        public InputStream read() throws IOException { return assets.open(path); }

        public FileHandle child(String name) { return new FileHandle(assets, path + "/" + name); }
    }
}
