/*
 * Animates snow, light, rain or flower sprites as scene2d Images in a Group drawn with its own
 * SpriteBatch. Callers set a texture or regions and call configure before resize, because resize
 * rebuilds the group and spawns particles from those values. render then shifts the group by the
 * given deltas and advances every sprite's endless actions. On every sixth call it also moves
 * sprites that drifted off screen back to an edge. Counts, sizes and speeds derive from the
 * configure values, scaled by screen density.
 */
package com.ixvaro.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;

public class WeatherEffect implements Disposable, Effect {
    /**
     * A Group, not a Stage, rebuilt on every resize.
     */
    Group stage;
    SpriteBatch batch;
    /**
     * Size of the layer's design area, which is centred on the screen through offsetX and offsetY.
     */
    float width, height;

    float offsetX, offsetY;
    int frameCounter;

    ParticleSet particles;
    float zoom;
    Texture texture = null;
    TextureRegion[] regions = null;
    public enum WeatherType {
        SNOW,LIGHT,RAIN, FLOWER
    }
    float windX, windY;
    WeatherType type;
    /**
     * Base particle count from configure; spawn scales it per type.
     */
    int count;

    /**
     * The batch is created here and disposed with this effect.
     */
    public WeatherEffect(WeatherType type) {
        offsetY =offsetX =0f;
        frameCounter = 0;
        this.type = type;
        batch = new SpriteBatch();
    }

    public void setTexture(Texture texture) { this.texture = texture; }
    public void setRegions(TextureRegion[] regions) { this.regions = regions; }

    /**
     * values needs at least three entries: count, wind x and wind y; any fraction of count is
     * dropped.
     */
    public void configure(float[] values) {
        count = (int) values[0];
        windX = values[1];
        windY = values[2];
    }

    @Override
    public void resize(int width, int height, Matrix4 transform) {
        this.width = width;
        this.height = height;

        // Clearing removes the old sprites and their actions before the new group is built.
        if (stage != null) stage.clear();
        stage = new Group();
        // When regions are set they take precedence over a single texture.
        if(regions != null) {
            particles = new ParticleSet(regions);
        }else {
            particles = new ParticleSet(texture);
        }
        particles.spawn(stage, count, windX, windY);
        // Centres the design area; e.g. a 1080-wide screen with width 1024 gives offsetX 28.
        offsetX = (Gdx.graphics.getWidth() - width) / 2f;
        offsetY = (Gdx.graphics.getHeight() - height) / 2f;

        batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float deltaX, float deltaY, float scaleValue) {
        zoom = scaleValue;

        // Subtracting the deltas moves the whole field against them.
        stage.setPosition(offsetX - deltaX, offsetY - deltaY);

        // scaleValue serves as the act delta, so it sets how fast every action runs.
        stage.act(scaleValue);
        recycleParticles();

        batch.begin();
        stage.draw(batch, 1);
        batch.end();
    }

    // every few frames, particles that left the screen are placed back at an edge
    private void recycleParticles() {
        int ratio = 5;
        // The counter runs 0..4 over five calls, and the sixth call recycles and resets it.
        if(frameCounter < ratio) ++frameCounter;
        else {
            frameCounter = 0;
            switch (type) {
                // LIGHT sprites are recycled once above height and placed, with even odds, either
                // just below the bottom edge or just left of the left edge.
                case LIGHT:
                    for(Image p : particles.sprites) {
                        if(p.getY() > height) {
                            if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
                                if (MathUtils.random() < 0.5f)
                                    p.setPosition(MathUtils.random(-0.1f * width, 0.9f * width), MathUtils.random(-0.1f * height, 0f));
                                else
                                    p.setPosition(MathUtils.random(-0.1f * width, 0f), MathUtils.random(0f, height));
                            } else if (MathUtils.random() < 0.5f)
                                p.setPosition(MathUtils.random(-0.1f * width, 0f), MathUtils.random(0f, height));
                            else
                                p.setPosition(MathUtils.random(-0.1f * width, 0.9f * width), MathUtils.random(-0.1f * height, 0f));
                        }
                    }
                    break;
                // Every other type is recycled more than 30 pixels below the bottom and placed
                // between height and 1.1 height.
                default:
                    for(Image p : particles.sprites) {
                        if(p.getY() < -30f) {
                            p.setPosition(MathUtils.random(-0.1f * width, 0.9f * width),
                                MathUtils.random(height, 1.1f * height));
                        }
                    }
            }

        }
    }

    @Override
    public void touch(float touchX, float touchY) {
    }

    @Override
    public void dispose() {
        // Sprites are cleared from the group, and their texture is released through ParticleSet.
        batch.dispose();
        if (stage != null) stage.clear();
        if (particles != null) particles.dispose();
    }

    /**
     * Holds the sprites from one spawn together with the texture or regions they draw.
     */
    class ParticleSet implements Disposable {
        public Image [] sprites;
        private Texture texture = null;
        private TextureRegion regions[] = null;
        public ParticleSet(Texture texture) { this.texture = texture; }
        public ParticleSet(TextureRegion[] regions) { this.regions = regions; }
        public void spawn(Group stage, int number, float scaleX, float scaleY) {
            float blockSize = 1;

            // SNOW falls through to FLOWER's size factor
            switch (WeatherEffect.this.type) {
                // The compound assignment narrows back to int; e.g. 40 becomes 50.
                case SNOW: number *= 1.25f;

                case FLOWER: blockSize = 1.2f; break;
                case RAIN: number *= 10;
            }

            sprites = new Image [number];
            if (texture != null) {
                for (int i = 0; i < number; ++i) {
                    sprites[i] = new Image(texture);
                }
            }else if(regions != null) {
                for (int i = 0; i < number; ++i) {
                    // MathUtils.random(n) includes n, so any index from 0 to length-1 can be
                    // picked.
                    sprites[i] = new Image(regions[MathUtils.random(regions.length - 1)]);
                }
            }

            // density-scaled values; the unscaled scaleY is also used as a drift offset
            float scaledX = scaleX * Gdx.graphics.getDensity();
            float scaledY = scaleY * Gdx.graphics.getDensity();
            for(int i=0; i < sprites.length; i++) {
                float x, y, z;

                // Sprites are split by index into eight bands: x is the scale factor, y the
                // vertical speed factor and z the sideways drift. Bands 0-3 are small and slow,
                // 4-6 larger and faster, and band 7 uses the full scaledX with the fastest fall.
                switch(i % 8) {
                    case 0 : x = scaledX * MathUtils.random(0.2f, 0.3f) * blockSize;
                        z = MathUtils.random(-0.2f, 0.5f);
                        y = MathUtils.random(-1f, -1.5f); break;

                    case 1 : x = scaledX * MathUtils.random(0.2f, 0.3f) * blockSize;
                        z = MathUtils.random(-0.2f, 0.5f);
                        y = MathUtils.random(-1f, -1.5f); break;

                    case 2 : x = scaledX * MathUtils.random(0.3f, 0.4f) * blockSize;
                        z = MathUtils.random(-0.2f, 0.5f);
                        y = MathUtils.random(-1f, -1.5f); break;

                    case 3 : x = scaledX * MathUtils.random(0.3f, 0.4f) * blockSize;
                        z = MathUtils.random(-0.2f, 0.5f);
                        y = MathUtils.random(-1f, -1.5f); break;

                    case 4 : x = scaledX * MathUtils.random(0.4f, 0.5f) * blockSize;
                        z = MathUtils.random(-0.5f, 1f);
                        y = MathUtils.random(-1.5f, -2f); break;

                    case 5 : x = scaledX * MathUtils.random(0.5f, 0.6f) * blockSize;
                        z = MathUtils.random(-0.5f, 1f);
                        y = MathUtils.random(-1.5f, -2f); break;

                    case 6 : x = scaledX * MathUtils.random(0.5f, 0.6f) * blockSize;
                        z = MathUtils.random(-0.5f, 1f);
                        y = MathUtils.random(-1.5f, -2f); break;

                    default : x = scaledX;
                        z = MathUtils.random(-1f, 1.5f);
                        y = MathUtils.random(-3f, -3.5f);
                }
                // A centred origin makes scaling and rotation turn around the sprite's middle.
                sprites[i].setOrigin(sprites[i].getWidth() / 2f, sprites[i].getHeight() / 2f);
                switch (WeatherEffect.this.type) {

                    case LIGHT:
                        sprites[i].setScale(x);
                        sprites[i].addAction(Actions.forever(Actions.sequence(
                            Actions.fadeOut(MathUtils.random(0.5f, 1.5f)),
                            Actions.fadeIn(MathUtils.random(0.5f, 1.5f))
                            )
                        ));
                        // Each moveBy lasts 0.01 of act time and repeats forever, so over one unit
                        // of act time a sprite moves 100 times these amounts.
                        sprites[i].addAction(Actions.forever(Actions.moveBy(z * scaledY * 0.5f + scaleY * 2f, y * scaledY * -0.5f, 0.01f)));
                        break;
                    case RAIN:
                        // The tint is given on the 0-255 scale and passed as 0-1.
                        sprites[i].setColor(240f / 255f, 222f / 255f, 91f / 255f, 1f);
                        sprites[i].setScale(x * 0.1f, x * 0.2f);
                        sprites[i].addAction(Actions.forever(Actions.moveBy(0f + scaleY *2f, y * scaledY *2f *2f, 0.01f)));
                        break;
                    case SNOW:
                        sprites[i].setScale(x * 0.3f, x * 0.3f * 1.3f);
                        // Tilts the flake toward its drift: atan of |z/y| in radians, converted to
                        // degrees and signed like z; e.g. z 0.5 and y -1 give about 26.6 degrees.
                        sprites[i].setRotation(Math.abs(z) / z * (float)Math.atan(Math.abs(z / y)) * 57.295776f);
                        sprites[i].addAction(Actions.forever(Actions.moveBy(z * scaledY + 2f * scaleY, y * scaledY, 0.01f)));
                        break;
                    case FLOWER :
                        sprites[i].setScale(x * 0.6f);
                        float t = MathUtils.random(2f, 4f);
                        // Four phases of t each squash the flower horizontally, then vertically,
                        // so one cycle lasts 4t, which is 8 to 16.
                        sprites[i].addAction(Actions.forever(Actions.sequence(
                            Actions.scaleTo(0.2f, x * 0.6f, t),
                            Actions.scaleTo(x * 0.6f, x * 0.6f, t),
                            Actions.scaleTo(x * 0.6f, 0.2f, t),
                            Actions.scaleTo(x * 0.6f, x * 0.6f, t)
                            )
                        ));
                        sprites[i].addAction(Actions.forever(Actions.moveBy(z * scaledY + scaleY, y * scaledY * 0.5f, 0.01f)));
                        // An instant rotateBy repeated forever turns the flower by a fixed whole
                        // number of degrees, from -2 to 2, on each act.
                        sprites[i].addAction(Actions.forever(Actions.rotateBy(MathUtils.random(-2, 2))));
                        break;
                }

                // Start positions are uniform over the design area.
                sprites[i].setPosition(MathUtils.random(0f, width), MathUtils.random(0f, height));
                stage.addActor(sprites[i]);
            }
        }

        @Override
        public void dispose() {
            // With regions, only the texture behind regions[0] is disposed.
            if(texture != null) texture.dispose();
            else if(regions != null) regions[0].getTexture().dispose();
        }
    }

}
