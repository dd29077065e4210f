/*
 * Stand-in for the game engine's (libGDX) particle effect. Its file is plain text, a setting a line:
 * "duration" how long one effect lives in milliseconds, "image" the image it shows.
 */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ParticleEffect implements com.badlogic.gdx.utils.Disposable {
    /** Seconds. */
    public float duration;
    public Gdx.FileHandle image;
    public boolean disposed;

    /** Loads the effect file, with its images in imagesDir. */
    public void load(Gdx.FileHandle effectFile, Gdx.FileHandle imagesDir) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(effectFile.read()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] setting = line.trim().split("\\s+", 2);
                if (setting[0].equals("duration")) duration = Float.parseFloat(setting[1]) / 1000f;
                if (setting[0].equals("image")) image = imagesDir.child(setting[1]);
            }
        } catch (IOException ex) {
            throw new IllegalArgumentException(effectFile.path, ex);
        }
    }

    /** Disposes the effect's images. */
    @Override
    public void dispose() { disposed = true; }
}
