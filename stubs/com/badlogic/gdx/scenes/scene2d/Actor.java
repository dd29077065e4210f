/* Stand-in for the game engine's (libGDX) actor: a position and the actions that run on it. */
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

public class Actor {
    public float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    public float red = 1, green = 1, blue = 1, alpha = 1;
    final ArrayList<Action> actions = new ArrayList<>();

    public float getX() { return x; }
    public float getY() { return y; }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Runs the actions for delta seconds; finished ones are removed. */
    public void act(float delta) {
        for (int n = 0; n < actions.size(); n++) {
            if (actions.get(n).act(this, delta)) actions.remove(n--);
        }
    }

    public void clearActions() { actions.clear(); }

    public void addAction(Action action) { actions.add(action); }
}
