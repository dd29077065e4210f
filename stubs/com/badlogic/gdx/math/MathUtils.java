/* Stand-in for the game engine's (libGDX) random numbers; the int forms include their upper bound. */
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
    static final Random random = new Random();

    public static float random() { return random.nextFloat(); }

    public static float random(float start, float end) { return start + random.nextFloat() * (end - start); }

    public static int random(int range) { return random.nextInt(range + 1); }

    public static int random(int start, int end) { return start + random.nextInt(end - start + 1); }
}
