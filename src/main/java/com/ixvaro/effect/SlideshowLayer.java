package com.ixvaro.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

/**
 * The background pictures on a grid mesh: two textures blended by progress, an optional colour
 * filter, and an optional ripple height field that touches disturb.
 */
public class SlideshowLayer extends GridMesh implements Effect {

    /** Screen pixels per ripple grid cell. */
    static final int CELL = 20;
    /** How deep a drop pushes the centre, in cells. */
    static final float DROP_DEPTH = 1f;
    /** How much of a wave is left after each frame. */
    static final float DAMPING = 0.96f;

    boolean multiple, colorFilter, ripple, slide;
    Texture previous, next;
    float progress;
    float rippleSize = 30;
    float[][] lastHeights;
    Matrix4 filter = new Matrix4();
    ShaderProgram shader;

    public SlideshowLayer(boolean multiple, boolean colorFilter, boolean ripple) {
        super();
        this.multiple = multiple;
        this.colorFilter = colorFilter;
        this.ripple = ripple;

        ShaderProgram.pedantic = false;
        shader = new ShaderProgram(
            "attribute vec4 a_position;\n" +
                "attribute vec2 a_texCoord0;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform mat4 u_projTrans;\n" +
                "void main(){\n" +
                "   v_texCoord = a_texCoord0;\n" +
                "   gl_Position = u_projTrans * a_position;\n" +
                "}",
            "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform sampler2D u_texture0;\n" +
                "uniform sampler2D u_texture1;\n" +
                "uniform float u_progress;\n" +
                "uniform float u_slide;\n" +
                "uniform mat4 u_colorFilter;\n" +
                "void main() {\n" +
                "   vec4 color = texture2D(u_texture0, v_texCoord);\n" +
                (multiple ?
                "   vec4 next = texture2D(u_texture1, v_texCoord);\n" +
                "   color = u_slide > 0.5 ? (v_texCoord.x < u_progress ? next : color)\n" +
                "       : mix(color, next, u_progress);\n" : "") +
                (colorFilter ?
                "   color = vec4((u_colorFilter * vec4(color.rgb, 1.0)).rgb, color.a);\n" : "") +
                "   gl_FragColor = color;\n" +
                "}");
    }

    public void setTexture(Texture texture) {
        setTextures(texture, texture);
    }

    public void setTextures(Texture previous, Texture next) {
        this.previous = previous;
        this.next = next;
    }

    /** 0 shows the previous picture, 1 the next. */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Called at each switch to the next picture with the slideshow setting: with it on, the next
     * picture slides in over the previous one; with it off, it fades in.
     */
    public void advance(boolean slideshow) {
        slide = slideshow;
    }

    /** Takes the ripple size in density-independent pixels. */
    public void configure(float[] values) {
        rippleSize = values[0];
    }

    public void setColorFilter(Matrix4 filter) {
        this.filter = filter;
    }

    @Override
    public void resize(int width, int height, Matrix4 transform) {
        super.resize(width, height, transform);
        // One cell covers the screen; a ripple needs a finer grid to bend the picture.
        gridWidth = (short) (ripple ? Math.max(1, Gdx.graphics.getWidth() / CELL) : 1);
        gridHeight = (short) (ripple ? Math.max(1, Gdx.graphics.getHeight() / CELL) : 1);
        heights = new float[gridWidth + 1][gridHeight + 1];
        lastHeights = new float[gridWidth + 1][gridHeight + 1];
        mesh = new Mesh(true, (gridWidth + 1) * (gridHeight + 1), gridWidth * gridHeight * 6, new VertexAttribute(1, 2, "a_position"), VertexAttribute.TexCoords(0));
        vertices = new float[(gridWidth + 1) * (gridHeight + 1) * (2 + 2)];

        buildVertices(heights, 0, 0);
        buildIndices();
    }

    /** Renders with the picture moved by the given fractions of its size. */
    @Override
    public void render(float xFraction, float yFraction, float delta) {
        if (ripple) {
            spreadRipple();
        }
        buildVertices(heights, xFraction, yFraction);

        shader.begin();
        shader.setUniformMatrix("u_projTrans", transform);
        previous.bind(0);
        next.bind(1);
        shader.setUniformi("u_texture0", 0);
        shader.setUniformi("u_texture1", 1);
        shader.setUniformf("u_progress", progress);
        shader.setUniformf("u_slide", slide ? 1f : 0f);
        if (colorFilter) {
            shader.setUniformMatrix("u_colorFilter", filter);
        }
        mesh.render(shader, GL20.GL_TRIANGLES);
        shader.end();
    }

    /**
     * One step of the wave: each inner point moves toward the mean of its neighbours, against its
     * own last height, and loses a little of the wave.
     */
    void spreadRipple() {
        float[][] spread = lastHeights;
        for (int x = 1; x < gridWidth; x++) {
            for (int y = 1; y < gridHeight; y++) {
                spread[x][y] = ((heights[x - 1][y] + heights[x + 1][y] + heights[x][y - 1] + heights[x][y + 1]) / 2f
                    - spread[x][y]) * DAMPING;
            }
        }
        lastHeights = heights;
        heights = spread;
    }

    /** With ripple on, drops a ripple of rippleSize into the height field at this screen point. */
    @Override
    public void touch(float touchX, float touchY) {
        if (!ripple) return;
        float cellWidth = Gdx.graphics.getWidth() / (float) gridWidth;
        float cellHeight = Gdx.graphics.getHeight() / (float) gridHeight;
        float radius = Math.max(1f, rippleSize * Gdx.graphics.getDensity() / cellWidth);
        int centreX = Math.round(touchX / cellWidth);
        int centreY = Math.round(touchY / cellHeight);
        int reach = (int) radius;
        for (int x = Math.max(1, centreX - reach); x <= Math.min(gridWidth - 1, centreX + reach); x++) {
            for (int y = Math.max(1, centreY - reach); y <= Math.min(gridHeight - 1, centreY + reach); y++) {
                float distance = (float) Math.hypot(x - centreX, y - centreY);
                if (distance < radius) {
                    heights[x][y] -= DROP_DEPTH * (1 - distance / radius);
                }
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        shader.dispose();
    }
}
