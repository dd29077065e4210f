/* Stand-in for the game engine's (libGDX) sprite batch: it keeps its projection; nothing is drawn. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.e;

public class k implements e {
    final Matrix4 projection = new Matrix4();

    /** The projection matrix. */
    public Matrix4 h() { return projection; }

    /** Begin. */
    public void e() { }

    /** End. */
    public void f() { }

    @Override
    public void c() { }
}
