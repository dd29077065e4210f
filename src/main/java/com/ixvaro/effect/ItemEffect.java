package com.ixvaro.effect;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.a_2;

/**
 * Plays pooled particle effects at each touch point.
 */
public class ItemEffect implements com.badlogic.gdx.utils.e, Effect {

    k batch;
    com.badlogic.gdx.graphics.g2d.f pool;
    a_2<com.badlogic.gdx.graphics.g2d.f.a> items;

    public ItemEffect() {
        com.badlogic.gdx.graphics.g2d.e atlas = new com.badlogic.gdx.graphics.g2d.e();

        // The atlas only lives while building the pool and is never disposed here.
        atlas.a(e_2.e.b("item/item.p"), e_2.e.b("item"));
        batch = new k();

        // The pool starts with 5 effects and holds at most 20 free ones.
        pool = new com.badlogic.gdx.graphics.g2d.f(atlas, 5, 20);
        items = new a_2<com.badlogic.gdx.graphics.g2d.f.a>();
    }

    @Override
    public void resize(int width, int height, Matrix4 transform) {
        batch.h().a(0, 0, e_2.b.a(), e_2.b.b());
    }

    @Override
    public void render(float velocityX, float velocityY, float scale) {
        if(items.b == 0) return;
        batch.e();
        for (com.badlogic.gdx.graphics.g2d.f.a item : items) {
            item.a(batch, scale);
            if(item.b()) {
                // Finished effects are removed and returned to the pool during iteration.
                items.c(item, true);
                item.d();
            }
        }

        batch.f();
    }

    @Override
    public void touch(float touchX, float touchY) {
         com.badlogic.gdx.graphics.g2d.f.a item = pool.c();
         // Touch y is flipped because screen input counts downward from the top.
         item.a(touchX, e_2.b.b() - touchY);
         items.a(item);
    }

    @Override
    public void c() {
        batch.c();
    }
}
