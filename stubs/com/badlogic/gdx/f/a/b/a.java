/* Stand-in for the game engine's (libGDX) image actor: a texture or region with size, origin, scale,
 * rotation and colour; nothing is drawn. */
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class a extends b_2 {
    public a(Texture texture) {
        width = texture.getWidth();
        height = texture.getHeight();
    }

    public a(TextureRegion region) {
        width = region.width;
        height = region.height;
    }

    public void b(float width) { this.width = width; }
    public void c(float height) { this.height = height; }
    public float j() { return width; }
    public float k() { return height; }

    /** Sets the origin. */
    public void d(float x, float y) {
        originX = x;
        originY = y;
    }

    /** Sets the scale. */
    public void d(float scale) { e(scale, scale); }

    public void e(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Sets the rotation in degrees. */
    public void e(float degrees) { rotation = degrees; }

    /** Sets the colour. */
    public void a(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** Draws the image. */
    public void a(SpriteBatch batch, float parentAlpha) { }
}
