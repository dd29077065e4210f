/*
 * Draws one texture as a full-screen background through its own SpriteBatch. setTexture must run
 * before resize or render, because both use the Image it builds. resize sizes that Image to the
 * screen's short side by long side and turns it in landscape, and render only draws it. The
 * texture passed in is disposed together with the batch.
 */
package com.ixvaro.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class BackgroundEffect implements Disposable, Effect{

    Image sprite;
    Texture texture;
    SpriteBatch batch;

    public BackgroundEffect() {
        batch = new SpriteBatch();
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
        sprite = new Image(texture);
    }

    @Override
    public void resize(int width, int height, Matrix4 transform) {
        float small = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        float big = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        sprite.setWidth(small);
        sprite.setHeight(big);

        // in landscape the portrait background is rotated to fill the screen
        if(Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
            sprite.setPosition(0, 0);
            sprite.setRotation(0);
        }
        else {
            // Rotating -90 degrees about the bottom-left corner swings the image downward, so it
            // is anchored at the top edge; e.g. on 1920x1080 the 1080x1920 image then spans x
            // 0..1920 and y 1080..0.
            sprite.setPosition(0, Gdx.graphics.getHeight());
            sprite.setRotation(-90);
        }

        // The projection uses the real screen size in pixels; the arguments are not read.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float velocityX, float velocityY, float scale) {
        batch.begin();
        sprite.draw(batch, 1);
        batch.end();
    }

    @Override
    public void touch(float touchX, float touchY) {

    }

    @Override
    public void dispose() {
        batch.dispose();
        texture.dispose();
    }
}
