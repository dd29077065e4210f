/* Stand-in for the game engine's (libGDX) mesh: it keeps its vertices and indices; nothing is drawn. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

public class Mesh implements Disposable {
    public final VertexAttribute[] attributes;
    public float[] vertices;
    public short[] indices;

    public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
        this.attributes = attributes;
    }

    public void setIndices(short[] indices) { this.indices = indices.clone(); }

    public void setVertices(float[] vertices) { this.vertices = vertices.clone(); }

    /** Renders with a shader. */
    public void render(ShaderProgram shader, int primitiveType) { }

    @Override
    public void dispose() { }
}
