/* Stand-in for the game engine's (libGDX) mesh: it keeps its vertices and indices; nothing is drawn. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.e;

public class h implements e {
    public final m[] attributes;
    public float[] vertices;
    public short[] indices;

    public h(boolean isStatic, int maxVertices, int maxIndices, m... attributes) {
        this.attributes = attributes;
    }

    public void a(short[] indices) { this.indices = indices.clone(); }

    public void a(float[] vertices) { this.vertices = vertices.clone(); }

    /** Renders with a shader. */
    public void a(com.badlogic.gdx.graphics.glutils.k shader, int primitiveType) { }

    @Override
    public void c() { }
}
