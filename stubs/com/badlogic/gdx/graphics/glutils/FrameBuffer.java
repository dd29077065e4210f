/* Stand-in for the game engine's (libGDX) frame buffer: its colour texture; nothing is drawn. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

public class FrameBuffer implements Disposable {
    final Texture texture;

    public FrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
        texture = new Texture(width, height);
    }

    public void begin() { }

    public void end() { }

    public Texture getColorBufferTexture() { return texture; }

    @Override
    public void dispose() { }
}
