/* Stand-in for the game engine's (libGDX) pool of particle effects: freed effects are reused. */
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayDeque;

public class ParticleEffectPool {
    final ParticleEffect effect;
    final int max;
    final ArrayDeque<PooledEffect> free = new ArrayDeque<>();

    public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
        this.effect = effect;
        this.max = max;
    }

    /** Obtains an effect, restarted. */
    public PooledEffect obtain() {
        PooledEffect item = free.isEmpty() ? new PooledEffect() : free.pop();
        item.time = 0;
        return item;
    }

    public class PooledEffect {
        public float x, y, time;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /** Draws (nothing here) and advances the effect by delta seconds. */
        public void draw(SpriteBatch batch, float delta) { time += delta; }

        public boolean isComplete() { return time >= effect.duration; }

        /** Frees it back to the pool. */
        public void free() {
            if (free.size() < max) free.push(this);
        }
    }
}
