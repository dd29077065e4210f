/* Stand-in for the game engine's (libGDX) 4x4 matrix, column-major. */
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

    public Matrix4 set(float[] values) {
        System.arraycopy(values, 0, val, 0, 16);
        return this;
    }

    /** Sets an orthographic projection of the rectangle. */
    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        return set(new float[] { 2 / width, 0, 0, 0, 0, 2 / height, 0, 0, 0, 0, -1, 0,
                -(2 * x + width) / width, -(2 * y + height) / height, 0, 1 });
    }
}
