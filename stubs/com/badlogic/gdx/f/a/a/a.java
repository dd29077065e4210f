/* Stand-in for the game engine's (libGDX) actions: forever, sequence, move, fade, scale, rotate. */
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.Action;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.Interpolation;

public class a {
    /** Repeats an action forever. */
    public static Action a(final Action action) {
        return new Action(0, null) {
            @Override
            public boolean act(b_2 actor, float delta) {
                if (action.act(actor, delta)) action.restart();
                return false;
            }
        };
    }

    /** A sequence. */
    public static Action a(Action first, Action second) { return sequence(first, second); }

    /** A sequence. */
    public static Action a(Action first, Action second, Action third, Action fourth) {
        return sequence(first, second, third, fourth);
    }

    static Action sequence(final Action... actions) {
        return new Action(0, null) {
            int index;

            @Override
            public boolean act(b_2 actor, float delta) {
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

    /** Moves by an amount. */
    public static Action a(final float amountX, final float amountY, float duration) {
        return new Action(duration, null) {
            @Override
            protected void update(b_2 actor, float percent) {
                actor.a(actor.x + amountX * (percent - done), actor.y + amountY * (percent - done));
            }
        };
    }

    /** Moves to a point. */
    public static Action a(final float x, final float y, float duration, Interpolation interpolation) {
        return new Action(duration, interpolation) {
            float startX, startY;

            @Override
            protected void begin(b_2 actor) {
                startX = actor.x;
                startY = actor.y;
            }

            @Override
            protected void update(b_2 actor, float percent) {
                actor.a(startX + (x - startX) * percent, startY + (y - startY) * percent);
            }
        };
    }

    /** Fades out. */
    public static Action b(float duration) { return fade(0, duration); }

    /** Fades in. */
    public static Action c(float duration) { return fade(1, duration); }

    static Action fade(final float alpha, float duration) {
        return new Action(duration, null) {
            float start;

            @Override
            protected void begin(b_2 actor) { start = actor.alpha; }

            @Override
            protected void update(b_2 actor, float percent) {
                actor.alpha = start + (alpha - start) * percent;
            }
        };
    }

    /** Scales to a size. */
    public static Action b(final float scaleX, final float scaleY, float duration) {
        return new Action(duration, null) {
            float startX, startY;

            @Override
            protected void begin(b_2 actor) {
                startX = actor.scaleX;
                startY = actor.scaleY;
            }

            @Override
            protected void update(b_2 actor, float percent) {
                actor.scaleX = startX + (scaleX - startX) * percent;
                actor.scaleY = startY + (scaleY - startY) * percent;
            }
        };
    }

    /** Rotates by an amount of degrees, at once. */
    public static Action a(final float degrees) {
        return new Action(0, null) {
            @Override
            protected void update(b_2 actor, float percent) {
                actor.rotation += degrees * (percent - done);
            }
        };
    }
}
