/* Stand-in for the game engine's (libGDX) image actor: a texture or region with size, origin, scale,
 * rotation and colour; nothing is drawn. */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Image extends Actor {
    public Image(Texture texture) {
        width = texture.getWidth();
        height = texture.getHeight();
    }

    public Image(TextureRegion region) {
        width = region.width;
        height = region.height;
    }

    public void setWidth(float width) { this.width = width; }
    public void setHeight(float height) { this.height = height; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public void setOrigin(float x, float y) {
        originX = x;
        originY = y;
    }

    public void setScale(float scale) { setScale(scale, scale); }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Sets the rotation in degrees. */
    public void setRotation(float degrees) { rotation = degrees; }

    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** Draws the image. */
    public void draw(SpriteBatch batch, float parentAlpha) { }
}
