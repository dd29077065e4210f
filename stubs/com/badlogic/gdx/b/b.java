/* Stand-in for the game engine's (libGDX) sound: a file loaded into the backend's SoundPool. */
package com.badlogic.gdx.b;

import android.media.SoundPool;

public class b {
    final SoundPool pool;
    final int soundId;

    public b(SoundPool pool, String path) {
        this.pool = pool;
        soundId = pool.load(path, 1);
    }

    /** Plays the sound once. */
    public long a() { return pool.play(soundId, 1, 1, 1, 0, 1); }

    /** Disposes the sound. */
    public void c() { pool.unload(soundId); }
}
