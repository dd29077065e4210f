package com.ixvaro.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.a_2;

/**
 * Plays pooled particle effects at each touch point.
 */
public class ItemEffect implements com.badlogic.gdx.utils.e, Effect {

    k batch;
    com.badlogic.gdx.graphics.g2d.e atlas;
    com.badlogic.gdx.graphics.g2d.f pool;
    a_2<com.badlogic.gdx.graphics.g2d.f.a> items;

    public ItemEffect() {
        atlas = new com.badlogic.gdx.graphics.g2d.e();

        // The pool's effects share the atlas's images, so it is disposed with this effect.
        atlas.a(Gdx.files.internal("item/item.p"), Gdx.files.internal("item"));
        batch = new k();

        // The pool starts with 5 effects and holds at most 20 free ones.
        pool = new com.badlogic.gdx.graphics.g2d.f(atlas, 5, 20);
        items = new a_2<com.badlogic.gdx.graphics.g2d.f.a>();
    }

    @Override
    public void resize(int width, int height, Matrix4 transform) {
        batch.h().a(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float velocityX, float velocityY, float scale) {
        if(items.b == 0) return;
        batch.e();
        for (java.util.Iterator<com.badlogic.gdx.graphics.g2d.f.a> it = items.iterator(); it.hasNext(); ) {
            com.badlogic.gdx.graphics.g2d.f.a item = it.next();
            item.a(batch, scale);
            if(item.b()) {
                // Finished effects are removed through the iterator, so the next one is not skipped,
                // and returned to the pool.
                it.remove();
                item.d();
            }
        }

        batch.f();
    }

    @Override
    public void touch(float touchX, float touchY) {
         com.badlogic.gdx.graphics.g2d.f.a item = pool.c();
         // Touch y is flipped because screen input counts downward from the top.
         item.a(touchX, Gdx.graphics.getHeight() - touchY);
         items.a(item);
    }

    @Override
    public void c() {
        batch.c();
        atlas.c();
    }
}
