package com.ixvaro.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.badlogic.gdx.graphics.TextureData;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image from the assets, decoded with BitmapFactory, as the data a texture is made from. The
 * assets ship as plain image files, so the key the callers pass decodes nothing.
 */
public class TextureSource implements TextureData {

    Bitmap bitmap;

    public TextureSource(String assetPath, Context context, int key) {
        try (InputStream stream = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            throw new IllegalArgumentException(assetPath, e);
        }
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }
}
