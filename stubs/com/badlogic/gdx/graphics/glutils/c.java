/* Stand-in for the game engine's (libGDX) frame buffer: its colour texture; nothing is drawn. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.i;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.utils.e;

public class c implements e {
    final k texture;

    public c(i.b format, int width, int height, boolean hasDepth) { texture = new k(width, height); }

    /** Begin. */
    public void e() { }

    /** End. */
    public void g() { }

    /** The colour texture. */
    public k i() { return texture; }

    @Override
    public void c() { }
}
