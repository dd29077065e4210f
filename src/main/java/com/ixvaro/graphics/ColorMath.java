package com.ixvaro.graphics;

import android.os.SystemClock;

import com.badlogic.gdx.math.Matrix4;

/**
 * The slideshow's colour filter, as a matrix that the shader applies to (r, g, b, 1).
 */
public class ColorMath {

    /** Channel factors of each colour of settings_color_select_key; 0 is none. */
    static final float[][] TINTS = {
        { 1f, 1f, 1f },
        { 1f, 0.55f, 0.55f },
        { 0.55f, 1f, 0.55f },
        { 0.55f, 0.55f, 1f },
    };

    /** Degrees a second that auto turns the hue. */
    static final float AUTO_SPEED = 30f;

    /**
     * colorIndex picks the tint (an unknown index is none); auto turns the hue on over time; invert
     * turns the colours negative.
     */
    public static Matrix4 filter(int colorIndex, boolean invert, boolean auto) {
        float[] tint = TINTS[colorIndex >= 0 && colorIndex < TINTS.length ? colorIndex : 0];
        float[][] m = new float[3][3];
        for (int i = 0; i < 3; i++) {
            m[i][i] = tint[i];
        }
        if (auto) {
            // rotation about the grey axis
            double angle = Math.toRadians(SystemClock.uptimeMillis() / 1000.0 * AUTO_SPEED);
            float cos = (float) Math.cos(angle), sin = (float) (Math.sin(angle) / Math.sqrt(3));
            float same = cos + (1 - cos) / 3f, next = (1 - cos) / 3f - sin, prev = (1 - cos) / 3f + sin;
            float[][] hue = { { same, next, prev }, { prev, same, next }, { next, prev, same } };
            m = multiply(hue, m);
        }
        float offset = 0;
        if (invert) {
            offset = 1;
            for (float[] row : m) {
                for (int i = 0; i < 3; i++) {
                    row[i] = -row[i];
                }
            }
        }
        float[] values = new float[16];
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                values[column * 4 + row] = m[row][column];
            }
            values[12 + row] = offset;
        }
        values[15] = 1;
        return new Matrix4().set(values);
    }

    static float[][] multiply(float[][] a, float[][] b) {
        float[][] product = new float[3][3];
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                for (int i = 0; i < 3; i++) {
                    product[row][column] += a[row][i] * b[i][column];
                }
            }
        }
        return product;
    }
}
