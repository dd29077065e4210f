/*
 * Contract shared by every layer: touch input, a per-frame render and a resize hook.
 */
package com.ixvaro.effect;

import com.badlogic.gdx.math.Matrix4;

public interface Effect {
    public void touch(float touchX, float touchY);
    public void render(float velocityX, float velocityY, float scale);
    public void resize(int width, int height, Matrix4 transform);
}
