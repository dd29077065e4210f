/*
 * Stand-in for the game engine's (libGDX) texture: it keeps its size and filter and whether it is
 * disposed; nothing is uploaded.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.Disposable;

public class Texture implements Disposable {
    public enum TextureFilter { Nearest, Linear }

    final int width, height;
    public TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;
    public boolean disposed;

    public Texture(TextureData data) { this(data.getWidth(), data.getHeight()); }

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void setFilter(TextureFilter min, TextureFilter mag) {
        minFilter = min;
        magFilter = mag;
    }

    /** Binds to a texture unit. */
    public void bind(int unit) { }

    @Override
    public void dispose() { disposed = true; }
}
