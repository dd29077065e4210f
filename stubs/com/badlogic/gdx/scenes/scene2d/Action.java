/*
 * Stand-in for the game engine's (libGDX) actor action: it changes its actor over its duration, with
 * an optional interpolation.
 */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Interpolation;

public abstract class Action {
    final float duration;
    final Interpolation interpolation;
    float time;
    protected float done;
    boolean began;

    protected Action(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    /** Runs the action for delta seconds; true once it is finished. */
    public boolean act(Actor actor, float delta) {
        if (!began) {
            began = true;
            begin(actor);
        }
        time += delta;
        float percent = duration <= 0 ? 1 : Math.min(1, time / duration);
        update(actor, interpolation == null ? percent : interpolation.apply(percent));
        done = percent;
        return time >= duration;
    }

    protected void begin(Actor actor) { }

    /** Applies the action at percent of its course; done holds the percent of the last call. */
    protected void update(Actor actor, float percent) { }

    public void restart() {
        time = done = 0;
        began = false;
    }
}
