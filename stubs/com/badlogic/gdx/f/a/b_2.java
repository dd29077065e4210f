/* Stand-in for the game engine's (libGDX) actor: a position and the actions that run on it. */
package com.badlogic.gdx.f.a;

import java.util.ArrayList;

public class b_2 {
    public float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    public float red = 1, green = 1, blue = 1, alpha = 1;
    final ArrayList<Action> actions = new ArrayList<>();

    public float h() { return x; }
    public float i() { return y; }

    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Runs the actions for delta seconds; finished ones are removed. */
    public void a(float delta) {
        for (int n = 0; n < actions.size(); n++) {
            if (actions.get(n).act(this, delta)) actions.remove(n--);
        }
    }

    /** Clears the actions. */
    public void a() { actions.clear(); }

    public void a(Action action) { actions.add(action); }
}
