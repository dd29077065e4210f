/* Stand-in for the game engine's (libGDX) texture region: a rectangle of a texture. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.k;

public class m {
    public final k texture;
    public final int x, y, width, height;

    public m(k texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
