/*
 * Plays a particle burst wherever the screen is touched. The template effect is loaded once. touch
 * takes a copy from a pool and places it, and render draws every live copy and returns the
 * finished ones to the pool. The pool starts with capacity 5 and keeps at most 20 free copies.
 */
package com.ixvaro.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.Iterator;

public class ItemEffect implements Disposable, Effect {

    SpriteBatch batch;
    ParticleEffect effect;
    ParticleEffectPool pool;
    Array<PooledEffect> items;

    public ItemEffect() {
        effect = new ParticleEffect();

        // The pool's effects share this effect's images, so it is disposed with this layer.
        effect.load(Gdx.files.internal("item/item.p"), Gdx.files.internal("item"));
        batch = new SpriteBatch();

        pool = new ParticleEffectPool(effect, 5, 20);
        items = new Array<PooledEffect>();
    }

    @Override
    public void resize(int width, int height, Matrix4 transform) {
        batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float velocityX, float velocityY, float scale) {
        // Skips begin and end entirely while nothing is playing.
        if(items.size == 0) return;
        batch.begin();
        for (Iterator<PooledEffect> it = items.iterator(); it.hasNext(); ) {
            PooledEffect item = it.next();
            // Drawing with a delta also advances the effect, so scale acts as the time step.
            item.draw(batch, scale);
            if(item.isComplete()) {
                // Finished effects are removed through the iterator, so the next one is not skipped,
                // and returned to the pool.
                it.remove();
                item.free();
            }
        }

        batch.end();
    }

    @Override
    public void touch(float touchX, float touchY) {
         PooledEffect item = pool.obtain();
         // Touch y counts from the top and the batch from the bottom, so y is flipped; e.g. touch
         // y 100 on a 1920-high screen becomes 1820.
         item.setPosition(touchX, Gdx.graphics.getHeight() - touchY);
         items.add(item);
    }

    @Override
    public void dispose() {
        batch.dispose();
        effect.dispose();
    }
}
