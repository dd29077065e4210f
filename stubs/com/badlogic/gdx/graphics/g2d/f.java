/* Stand-in for the game engine's (libGDX) pool of particle effects: freed effects are reused. */
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayDeque;

public class f {
    final e effect;
    final int max;
    final ArrayDeque<a> free = new ArrayDeque<>();

    public f(e effect, int initialCapacity, int max) {
        this.effect = effect;
        this.max = max;
    }

    /** Obtains an effect, restarted. */
    public a c() {
        a item = free.isEmpty() ? new a() : free.pop();
        item.time = 0;
        return item;
    }

    /** A pooled effect. */
    public class a {
        public float x, y, time;

        /** Sets the position. */
        public void a(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /** Draws (nothing here) and advances the effect by delta seconds. */
        public void a(k batch, float delta) { time += delta; }

        /** Complete. */
        public boolean b() { return time >= effect.duration; }

        /** Frees it back to the pool. */
        public void d() {
            if (free.size() < max) free.push(this);
        }
    }
}
