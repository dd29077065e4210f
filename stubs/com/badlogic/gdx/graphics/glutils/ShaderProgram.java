/* Stand-in for the game engine's (libGDX) shader program: it keeps its sources and uniforms. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ShaderProgram implements Disposable {
    /** Pedantic: complain about uniforms the shader lacks. */
    public static boolean pedantic = true;

    public final String vertexShader, fragmentShader;
    public final Map<String, Object> uniforms = new HashMap<>();

    public ShaderProgram(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** The location of an attribute: its place among the vertex shader's attributes, or -1. */
    public int getAttributeLocation(String name) {
        int location = 0;
        for (String line : vertexShader.split("\n")) {
            if (!line.trim().startsWith("attribute ")) continue;
            if (line.trim().endsWith(" " + name + ";")) return location;
            location++;
        }
        return -1;
    }

    public void begin() { }

    public void end() { }

    public void setUniformf(String name, float value) { uniforms.put(name, value); }

    public void setUniformi(String name, int value) { uniforms.put(name, value); }

    public void setUniformMatrix(String name, Matrix4 value) { uniforms.put(name, value.val.clone()); }

    @Override
    public void dispose() { }
}
