/* Stand-in for the game engine's (libGDX) actions: forever, sequence, move, fade, scale, rotate. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Each call here builds a new action, unlike libGDX, whose Actions takes its actions from pools
 * that get them back once an actor removes them.
 */
public class Actions {
    public static Action forever(final Action action) {
        return new Action(0, null) {
            @Override
            public boolean act(Actor actor, float delta) {
                if (action.act(actor, delta)) action.restart();
                return false;
            }
        };
    }

    public static Action sequence(final Action... actions) {
        return new Action(0, null) {
            int index;

            @Override
            public boolean act(Actor actor, float delta) {
                if (index < actions.length && actions[index].act(actor, delta)) index++;
                return index == actions.length;
            }

            @Override
            public void restart() {
                index = 0;
                for (Action action : actions) action.restart();
            }
        };
    }

    public static Action moveBy(final float amountX, final float amountY, float duration) {
        return new Action(duration, null) {
            @Override
            protected void update(Actor actor, float percent) {
                actor.setPosition(actor.x + amountX * (percent - done), actor.y + amountY * (percent - done));
            }
        };
    }

    public static Action moveTo(final float x, final float y, float duration, Interpolation interpolation) {
        return new Action(duration, interpolation) {
            float startX, startY;

            @Override
            protected void begin(Actor actor) {
                startX = actor.x;
                startY = actor.y;
            }

            @Override
            protected void update(Actor actor, float percent) {
                actor.setPosition(startX + (x - startX) * percent, startY + (y - startY) * percent);
            }
        };
    }

    public static Action fadeOut(float duration) { return fade(0, duration); }

    public static Action fadeIn(float duration) { return fade(1, duration); }

    static Action fade(final float alpha, float duration) {
        return new Action(duration, null) {
            float start;

            @Override
            protected void begin(Actor actor) { start = actor.alpha; }

            @Override
            protected void update(Actor actor, float percent) {
                actor.alpha = start + (alpha - start) * percent;
            }
        };
    }

    public static Action scaleTo(final float scaleX, final float scaleY, float duration) {
        return new Action(duration, null) {
            float startX, startY;

            @Override
            protected void begin(Actor actor) {
                startX = actor.scaleX;
                startY = actor.scaleY;
            }

            @Override
            protected void update(Actor actor, float percent) {
                actor.scaleX = startX + (scaleX - startX) * percent;
                actor.scaleY = startY + (scaleY - startY) * percent;
            }
        };
    }

    /** Rotates by an amount of degrees, at once. */
    public static Action rotateBy(final float degrees) {
        return new Action(0, null) {
            @Override
            protected void update(Actor actor, float percent) {
                actor.rotation += degrees * (percent - done);
            }
        };
    }
}
