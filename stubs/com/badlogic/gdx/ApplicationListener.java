/* Stand-in for the game engine's (libGDX) application listener, which the wallpaper backend drives. */
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();
    /** Resize to the surface's size. */
    void resize(int width, int height);
    /** Render one frame. */
    void render();
    void pause();
    void resume();
    void dispose();
}
