/*
 * Fades a full-screen texture through a mask painted by touches. touch records points in clip
 * space. render first draws them as round black dots into an offscreen frame buffer, using each
 * point's alpha, which drops every frame. It then draws the texture on a one-cell GridMesh quad,
 * lowering its alpha where the mask is opaque and by a progress offset that shrinks over time.
 * resize must run before render because it builds the mesh, and setTexture must run before render
 * because render binds the texture.
 */
package com.ixvaro.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;

public class TrailEffect extends GridMesh implements Effect {
    Texture texture;
    ArrayDeque<Vector3> points;

    float aspect, pointSize, progress;
    Matrix4 scaleMatrix, projection;
    ShaderProgram shader;
    int positionLocation;
    boolean ready;
    ShaderProgram transitionShader;

    FrameBuffer frameBuffer;

    float lastX=0, lastY=0;

    public TrailEffect() {
        super();
        scaleMatrix = new Matrix4();
        points = new ArrayDeque<>();
        pointSize = 50f;
        projection = new Matrix4();
        progress = 0.618f;

        ready = false;

        // With pedantic off, setting a uniform or attribute that a shader does not use does not
        // throw.
        ShaderProgram.pedantic = false;
        shader = new ShaderProgram(
            "precision mediump float;\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec2 a_texCoord0;\n" +
            "varying float v_alpha;\n" +
            "uniform mat4 u_pointjTrans;\n" +
            "uniform float u_size;\n" +
            "void main() {\n" +
            "   v_alpha = a_position.z;\n" +
            "   gl_PointSize = u_size;\n" +
            "   gl_Position = a_position * u_pointjTrans ;\n" +
            "}",
            "precision mediump float;\n" +
                "varying float v_alpha;\n" +
                "varying vec2 v_texCoords;\n" +
                "void main() {\n" +
                "   float dist = distance(gl_PointCoord.xy, vec2(0.5,0.5));\n" +
                "   if (dist<0.5) gl_FragColor = vec4(0.0,0.0,0.0,v_alpha);\n" +
                "   else gl_FragColor = vec4(0.0,0.0,0.0,0.0);}");
        // Points are fed from a client-side buffer through this attribute location rather than
        // through a Mesh.
        positionLocation = shader.getAttributeLocation("a_position");
        transitionShader = new ShaderProgram(
            "precision mediump float;\n" +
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
                "void main() {\n" +
                "\tvec4 texColor0 = texture2D(u_texture0, v_texCoord);\n" +
                "\tfloat alpha =1.0 - texture2D(u_texture1, v_texCoord).a;\n" +
                "\ttexColor0.a =  texColor0.a * alpha - u_progress;\n" +
                "\tgl_FragColor = texColor0;\n" +
                '}');

        // The mask buffer is a square on the longer screen side and is built only here, not on
        // resize.
        int size = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, size, size, false);
    }

    public void setTexture(Texture texture) { this.texture = texture; }

    @Override
    public void resize(int width, int height, Matrix4 transform) {
        super.resize(width, height, transform);
        int max = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        // aspect is short side over long side; e.g. 1080x1920 gives 0.5625.
        aspect = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / (float)max;
        // Shrinks the shorter screen axis by aspect before points are drawn into the square
        // buffer: x in portrait, y in landscape.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            float data[] = {
                aspect   ,     0   ,         0   ,     0,
                    0       ,    1  ,          0   ,     0,
                    0      ,     0   ,         1   ,     0,
                    0 ,          0 ,            0  ,   1
            };
            scaleMatrix.set(data);
        }
        else {
            float data[] = {
                    1   ,     0   ,         0   ,     0,
                    0       ,  aspect  ,          0   ,     0,
                    0      ,     0   ,         1   ,     0,
                    0 ,          0 ,            0  ,   1
            };
            scaleMatrix.set(data);
        }

        // Dot diameter is 12.6% of the longer side; e.g. 1920 gives about 242 pixels.
        pointSize = max * 0.126f;

        gridWidth = 1;
        gridHeight = 1;
        heights = new float[gridWidth + 1][gridHeight + 1];
        // Two position floats and two texture floats per vertex, matching the four-float layout
        // that buildVertices writes.
        mesh = new Mesh(true, (gridWidth + 1) * (gridHeight + 1), gridWidth * gridHeight * 6, new VertexAttribute(1, 2, "a_position"), VertexAttribute.TexCoords(0));
        vertices = new float[(gridWidth + 1) * (gridHeight + 1) * (2 + 2)];

        buildVertices(heights, 0, 0);
        buildIndices();
    }

    @Override
    public void render(float velocityX, float velocityY, float scale) {
        // progress falls by a sixth of scale every frame and is clamped at zero only when it is
        // sent to the shader.
        progress -= scale/6f;

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA );

        int size = points.size();
        if(size > 0) {
            // fading touch points are drawn into the mask frame buffer
            frameBuffer.begin();

            shader.begin();

            int count = points.size();
            FloatBuffer pointBuffer = BufferUtils.newFloatBuffer(3 * count);
            for(Vector3 point: points) {
                // z is the dot's alpha in the point shader; it drops 0.002 per frame, so a new
                // point at 1 reaches 0 after 500 frames.
                point.add(0, 0, -0.002f);
                if(point.z <= 0) point.z = 0;
                pointBuffer.put(new float[]{point.x, point.y, point.z});
                if(point.z <= 0) points.removeFirst();
            }
            pointBuffer.position(0);
            shader.setUniformf("u_size", pointSize);

            shader.setUniformMatrix("u_pointjTrans", scaleMatrix);

            Gdx.gl.glEnableVertexAttribArray(positionLocation);
            Gdx.gl.glVertexAttribPointer(positionLocation, 3, GL20.GL_FLOAT, false, 0, pointBuffer);
            Gdx.gl.glDrawArrays(GL20.GL_POINTS, 0, count);
            Gdx.gl.glDisableVertexAttribArray(positionLocation);

            shader.end();

            frameBuffer.end();
        }

        transitionShader.begin();

        transitionShader.setUniformMatrix("u_projTrans", projection);

        // The mask goes to unit 1 and the picture to unit 0, matching the sampler uniforms set
        // below.
        frameBuffer.getColorBufferTexture().bind(1);
        texture.bind(0);
        transitionShader.setUniformi("u_texture0", 0);
        transitionShader.setUniformi("u_texture1", 1);
        // projection is never changed from the identity, so the mesh's clip-space positions pass
        // through as they are.
        transitionShader.setUniformf("u_progress", progress > 0 ? progress : 0);

        mesh.render(transitionShader, GL20.GL_TRIANGLES);

        transitionShader.end();

    }

    @Override
    public void touch(float touchX, float touchY) {
        // A point is added only after the touch moves more than a quarter of the dot size on
        // either axis from the last recorded point; e.g. with a dot size of 242 it must move more
        // than 60.5 pixels.
        if(Math.abs(touchX - lastX) > pointSize * 0.25f ||
            Math.abs(touchY - lastY) > pointSize * 0.25f) {

            // Converts pixels to -1..1 on each axis; e.g. x 540 on a 1080-wide screen becomes 0.
            float x = touchX * 2f / Gdx.graphics.getWidth() - 1f;
            float y = 2f * touchY / Gdx.graphics.getHeight() - 1f;
            points.addLast(new Vector3(x, y, 1));

            lastX = touchX;
            lastY = touchY;
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public void dispose() {
        // Releases the GridMesh mesh, then both shaders, the frame buffer and the texture given to
        // setTexture.
        super.dispose();
        shader.dispose();
        frameBuffer.dispose();
        transitionShader.dispose();
        texture.dispose();
    }
}
