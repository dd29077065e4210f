/* Stand-in for the game engine's (libGDX) stage: it moves and acts its actors; nothing is drawn. */
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class e extends b_2 implements com.badlogic.gdx.utils.Disposable {
    public final ArrayList<b_2> actors = new ArrayList<>();

    /** Adds an actor. */
    public void b(b_2 actor) { actors.add(actor); }

    @Override
    public void a(float delta) {
        super.a(delta);
        for (b_2 actor : actors) actor.a(delta);
    }

    /** Draws the actors. */
    public void a(SpriteBatch batch, float parentAlpha) { }

    /** Disposes the stage: its actors are cleared. */
    @Override
    public void dispose() { actors.clear(); }
}
