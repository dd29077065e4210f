/* Stand-in for the game engine's (libGDX) group of actors: it moves and acts them; nothing is drawn. */
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.k;

import java.util.ArrayList;

public class e extends b_2 {
    public final ArrayList<b_2> actors = new ArrayList<>();

    /** Adds an actor. */
    public void b(b_2 actor) { actors.add(actor); }

    @Override
    public void a(float delta) {
        super.a(delta);
        for (b_2 actor : actors) actor.a(delta);
    }

    /** Draws the actors. */
    public void a(k batch, float parentAlpha) { }
}
