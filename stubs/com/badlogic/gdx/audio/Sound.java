/* Stand-in for the game engine's (libGDX) sound: a file loaded into the backend's SoundPool. */
package com.badlogic.gdx.audio;

import android.media.SoundPool;

public class Sound {
    final SoundPool pool;
    final int soundId;

    public Sound(SoundPool pool, String path) {
        this.pool = pool;
        soundId = pool.load(path, 1);
    }

    /** Plays the sound once. */
    public long play() { return pool.play(soundId, 1, 1, 1, 0, 1); }

    public void dispose() { pool.unload(soundId); }
}
