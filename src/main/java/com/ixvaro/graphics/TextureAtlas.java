package com.ixvaro.graphics;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background pictures and their sizes. The first picture of a load is ready at once; the others
 * are decoded in the background and become textures on the render thread when first asked for.
 */
public class TextureAtlas {

    public String[] icons = new String[0];

    /** The picture's size in pixels. */
    public int textureWidth, textureHeight;
    /**
     * The picture as drawn: scaled to cover the screen, times the zoom. Scroll and tilt offsets are
     * taken as fractions of it.
     */
    public float sceneWidth, sceneHeight;
    /**
     * marginX and marginY are the room on each side that the zoom adds, which the parallax tilt moves
     * into; totalWidth - marginX is the width that scrolls, the picture as drawn without that room.
     */
    public float totalWidth, marginX, marginY;

    Context context;
    int key;
    Map<String, Texture> textures = new HashMap<>();
    Map<String, TextureSource> decoded = new ConcurrentHashMap<>();
    ExecutorService loader = Executors.newSingleThreadExecutor();

    public TextureAtlas(Context context, int key) {
        this.context = context;
        this.key = key;
    }

    /**
     * Loads path + icon + suffix for each icon: the first now, the rest in the background. Pictures
     * already loaded by an earlier call are kept.
     */
    public void load(String path, String[] icons, String suffix, float zoom) {
        this.icons = icons;
        for (int i = 0; i < icons.length; i++) {
            final String icon = icons[i];
            final String assetPath = path + icon + suffix;
            if (textures.containsKey(icon) || decoded.containsKey(icon)) {
                continue;
            }
            if (i == 0) {
                decoded.put(icon, new TextureSource(assetPath, context, key));
            } else {
                loader.execute(() -> decoded.put(icon, new TextureSource(assetPath, context, key)));
            }
        }

        Texture first = getTexture(0);
        textureWidth = first.getWidth();
        textureHeight = first.getHeight();
        float cover = Math.max(Gdx.graphics.getWidth() / (float) textureWidth, Gdx.graphics.getHeight() / (float) textureHeight);
        sceneWidth = textureWidth * cover * zoom;
        sceneHeight = textureHeight * cover * zoom;
        marginX = (sceneWidth - sceneWidth / zoom) / 2;
        marginY = (sceneHeight - sceneHeight / zoom) / 2;
        totalWidth = sceneWidth - marginX;
    }

    /** Whether the picture of icons[index] is ready. */
    public boolean isLoaded(int index) {
        String icon = icons[index];
        if (!textures.containsKey(icon)) {
            TextureSource source = decoded.remove(icon);
            if (source == null) {
                return false;
            }
            Texture texture = new Texture(source);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textures.put(icon, texture);
        }
        return true;
    }

    /** The picture of icons[index], or null while it is loading. */
    public Texture getTexture(int index) {
        return isLoaded(index) ? textures.get(icons[index]) : null;
    }

    /** Disposes the pictures of the given icons; null releases none. */
    public void release(String[] icons) {
        if (icons == null) {
            return;
        }
        for (String icon : icons) {
            decoded.remove(icon);
            Texture texture = textures.remove(icon);
            if (texture != null) {
                texture.dispose();
            }
        }
    }

    public void dispose() {
        loader.shutdownNow();
        for (Texture texture : textures.values()) {
            texture.dispose();
        }
        textures.clear();
        decoded.clear();
    }
}
