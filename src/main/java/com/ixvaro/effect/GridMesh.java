/*
 * Base for effects that draw a textured grid with a Mesh. A subclass fills gridWidth, gridHeight,
 * mesh, vertices and heights, then calls buildVertices and buildIndices. Each vertex holds a
 * clip-space position and a texture coordinate, and the texture coordinate is stretched by scaleX
 * and scaleY against the design size that resize stores.
 */
package com.ixvaro.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public abstract class GridMesh implements Disposable {

    float [] vertices;
    float [][] heights;
    Mesh mesh;

    short gridWidth = 1, gridHeight = 1;
    float designWidth = 1024, designHeight = 1024;
    Matrix4 transform;

    public GridMesh() {
        transform = new Matrix4();
    }

    public void resize(int width, int height, Matrix4 transform) {
        if(transform != null) this.transform = transform;
        designWidth = width;
        designHeight = height;
    }
    public void buildIndices() {
        // Each cell takes two triangles of six indices, and vertex numbers are shorts, so they
        // cannot go past 32767.
        short[] indices = new short[gridWidth * gridHeight * 6];
        int index=0;
        for (short y = 0; y < gridHeight; y++) {
            final short indexOfCurrRow = (short) (y * ( gridWidth + 1));
            short curr = indexOfCurrRow;
            for (short x = 0; x < gridWidth; x++) {
                // A row holds gridWidth + 1 vertices, so curr + gridWidth + 1 is the vertex below
                // curr; with gridWidth 1, cell 0 gives triangles 3,2,0 and 0,1,3.
                indices[index++] = (short) (curr + gridWidth + 1 + 1);
                indices[index++] = (short) (curr + gridWidth + 1);
                indices[index++] = curr;
                indices[index++] = curr;
                indices[index++] = (short) (curr + 1);
                indices[index++] = (short) (curr + gridWidth + 1 +  1);
                ++curr;
            }
        }
        mesh.setIndices(indices);
    }

    public void buildVertices(float heights[][], float xOffset, float yOffset) {
        int vertIdx = 0;
        //vertex coordinate of whole gridView
        for (int y = 0; y <= gridHeight; y++) {
            for (int x = 0; x <= gridWidth; x++) {
                // Only inner vertices are offset by the neighbouring heights, so border texture
                // coordinates stay put; heights is indexed [x][y] and needs at least (gridWidth+1)
                // by (gridHeight+1) entries.
                final boolean inner = x>0 && x<gridWidth && y>0 && y<gridHeight;
                float dx = inner ? heights[x-1][y] - heights[x+1][y] : 0;
                float dy = inner ? heights[x][y-1] - heights[x][y+1] : 0;

                // Four floats per vertex: clip x, clip y, then texture u and v shifted by the
                // offsets.
                vertices[vertIdx++] = columnToX(x);
                vertices[vertIdx++] = rowToY(y);
                vertices[vertIdx++] = scaledX(x + dx) - xOffset;
                vertices[vertIdx++] = scaledY(y + dy) + yOffset;
            }
        }
        mesh.setVertices(vertices);
    }

    public float columnToX(int column) {
        // Maps columns 0..gridWidth onto -1..1; e.g. gridWidth 4 and column 1 give -0.5.
        return 2f * column / (float) gridWidth - 1f;
    }

    public float rowToY(int row) {
        return 1f - 2f * row / (float) gridHeight;
    }

    public float scaledX(float x) {
        return ((x / gridWidth) - 0.5f) * scaleX() + 0.5f;
    }

    public float scaledY(float y) {
        return (((y / gridHeight)) - 0.5f) * scaleY() + 0.5f;
    }

    public float scaleX() {
        float widthRatio = Gdx.graphics.getWidth() / designWidth;
        float heightRatio = Gdx.graphics.getHeight() / designHeight;
        // The larger of the two screen-to-design ratios is chosen, so the result is at most 1 and
        // the texture is cropped rather than letterboxed; e.g. a 1080x1920 screen with a 1024x1024
        // design gives ratios 1.05 and 1.875 and a scale of 1920, so scaleX is 0.5625 and scaleY
        // is 1.
        float scale = widthRatio > heightRatio ? widthRatio * designWidth
            : heightRatio * designWidth;
        return Gdx.graphics.getWidth() / scale;
    }

    public float scaleY() {
        float widthRatio = Gdx.graphics.getWidth() / designWidth;
        float heightRatio = Gdx.graphics.getHeight() / designHeight;
        float scale = widthRatio > heightRatio ? widthRatio * designHeight
            : heightRatio * designHeight;
        return Gdx.graphics.getHeight() / scale;
    }

    @Override
    public void dispose() {
        mesh.dispose();
    }
}
