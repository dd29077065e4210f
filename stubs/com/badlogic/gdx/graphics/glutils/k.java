/* Stand-in for the game engine's (libGDX) shader program: it keeps its sources and uniforms. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.e;

import java.util.HashMap;
import java.util.Map;

public class k implements e {
    /** Pedantic: complain about uniforms the shader lacks. */
    public static boolean a = true;

    public final String vertexShader, fragmentShader;
    public final Map<String, Object> uniforms = new HashMap<>();

    public k(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /** The location of an attribute: its place among the vertex shader's attributes, or -1. */
    public int b(String name) {
        int location = 0;
        for (String line : vertexShader.split("\n")) {
            if (!line.trim().startsWith("attribute ")) continue;
            if (line.trim().endsWith(" " + name + ";")) return location;
            location++;
        }
        return -1;
    }

    /** Begin. */
    public void d() { }

    /** End. */
    public void e() { }

    public void a(String name, float value) { uniforms.put(name, value); }

    public void a(String name, int value) { uniforms.put(name, value); }

    public void a(String name, Matrix4 value) { uniforms.put(name, value.val.clone()); }

    @Override
    public void c() { }
}
