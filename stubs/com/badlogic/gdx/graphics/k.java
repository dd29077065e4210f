/*
 * Stand-in for the game engine's (libGDX) texture: it keeps its size and filter and whether it is
 * disposed; nothing is uploaded.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.e;

public class k implements e {
    /** Texture filter. */
    public enum a { Nearest, Linear }

    final int width, height;
    public a minFilter = a.Nearest, magFilter = a.Nearest;
    public boolean disposed;

    public k(TextureData data) { this(data.getWidth(), data.getHeight()); }

    public k(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** Sets the filter. */
    public void a(a min, a mag) {
        minFilter = min;
        magFilter = mag;
    }

    /** Binds to a texture unit. */
    public void a(int unit) { }

    @Override
    public void c() { disposed = true; }
}
