/* Stand-in for the game engine's (libGDX) texture data: what a texture is made from. */
package com.badlogic.gdx.graphics;

public interface TextureData {
    int getWidth();
    int getHeight();
}
