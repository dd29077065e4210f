/* Stand-in for the game engine's (libGDX) sprite batch: it keeps its projection; nothing is drawn. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public class SpriteBatch implements Disposable {
    final Matrix4 projection = new Matrix4();

    public Matrix4 getProjectionMatrix() { return projection; }

    public void begin() { }

    public void end() { }

    @Override
    public void dispose() { }
}
