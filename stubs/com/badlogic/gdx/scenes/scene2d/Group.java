/* Stand-in for the game engine's (libGDX) group: it moves and acts its actors; nothing is drawn. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Group extends Actor {
    public final ArrayList<Actor> actors = new ArrayList<>();

    public void addActor(Actor actor) { actors.add(actor); }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Actor actor : actors) actor.act(delta);
    }

    /** Draws the actors. */
    public void draw(SpriteBatch batch, float parentAlpha) { }

    /** Removes the actors. */
    public void clear() { actors.clear(); }
}
