/* Stand-in for the game engine's (libGDX) application listener, which the wallpaper backend drives. */
package com.badlogic.gdx;

public interface b_2 {
    /** Create, once. */
    void a();
    /** Resize to the surface's size. */
    void a(int width, int height);
    /** Render one frame. */
    void b();
    /** Pause. */
    void c();
    /** Resume. */
    void d();
    /** Dispose. */
    void e();
}
