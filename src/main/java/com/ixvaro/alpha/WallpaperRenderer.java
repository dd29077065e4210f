/*
 * Draws a layered libGDX wallpaper scene and keeps it in step with the user's settings. Every
 * settings change copies values into fields and sets firstFrame; the next resize call then runs
 * rebuildLayers, which recreates or reconfigures the background slideshow, weather items, touch
 * particles, ice frame and foreground layers. render draws those layers in that order each frame,
 * offset by the scroller actor and by accelerometer parallax. Gesture callbacks pass touches to
 * the layers, drag the scroller at half finger speed and snap it to precomputed positions on
 * fling. create must run before resize, since it creates the texture atlas and reads every setting
 * once.
 */
package com.ixvaro.alpha;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;
import com.ixvaro.effect.BackgroundEffect;
import com.ixvaro.effect.ItemEffect;
import com.ixvaro.effect.SlideshowLayer;
import com.ixvaro.effect.TrailEffect;
import com.ixvaro.effect.WeatherEffect;
import com.ixvaro.graphics.ColorMath;
import com.ixvaro.graphics.TextureAtlas;
import com.ixvaro.graphics.TextureSource;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("ucd")
public class WallpaperRenderer implements SharedPreferences.OnSharedPreferenceChangeListener,
		ApplicationListener, GestureListener {
	/**
	 * Passed with backgroundIcons to TextureAtlas.load in rebuildLayers; being static, they are
	 * shared by every renderer instance.
	 */
	public static String assetPrefix = "";
	public static String backgroundPath = "texture/a";
	public static String imageSuffix = ".jpg";

	Context context;
	TextureAtlas textures;

	ItemEffect particles;
	TrailEffect foreground;
	BackgroundEffect iceFrame;
	SlideshowLayer slideshow;
	WeatherEffect itemEffect;

	/**
	 * Scroller x positions a fling can settle on, ascending and symmetric around 0; rebuilt
	 * whenever rebuildLayers enables scrolling, so the initial zeros are never used for snapping.
	 */
	int snapPoints[] = new int[3];
	int lastWidth, lastHeight;
	/**
	 * firstFrame is set by every settings change to force a rebuild on the next resize; each
	 * *Dirty flag means that layer must be recreated there rather than only resized.
	 */
	boolean firstFrame = true, needsRedraw = false, scrollSetting, scrollEnabled, parallaxEnabled, rippleEnabled, slideshowEnabled, itemsEnabled, particlesEnabled, foregroundEnabled, iceFrameEnabled, invertColor, autoColor, colorFilterActive, itemsDirty, foregroundDirty, iceFrameDirty;
	Sound dropSound;
	int rippleSoundIndex, colorIndex;
	/**
	 * slideshowTimer starts at -1, so the first image change needs 4 / 0.0067 ≈ 597 frames instead
	 * of the usual 3 / 0.0067 ≈ 448.
	 */
	float rippleSize, itemQuantity, itemSize, itemSpeed, scrollStartX, touchX, tiltX, tiltY, offsetX, offsetY, zoom = 1, deltaTime = 0.02f, slideshowTimer = -1;
	public static boolean initialized;
	private long lastFrameTime;
	Actor scroller = new Actor();
	Matrix4 parallaxMatrix = new Matrix4();
	SharedPreferences preferences;
	/**
	 * extraIcons holds the names "0" to "7" that are not selected, so rebuildLayers can release
	 * them from the atlas; null when all eight are selected.
	 */
	String[] backgroundIcons = new String[] { "0" }, extraIcons = null;
	String itemType;
	String currentIcon = "0";
	int currentIndex = 0;

	/**
	 * The listener registered here is unregistered in dispose.
	 */
	WallpaperRenderer(Context ctx) {
		context = ctx;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Returns early when the package name is not 27 characters long, leaving textures null and
	 * installing no input processor.
	 */
	@Override
	public void create() {
		// Only set up when running under the expected package name
		if (context.getPackageName().length() != 27) {
			return;
		}
		// The length passed here is always 27, because of the check above.
		textures = new TextureAtlas(context, context.getPackageName().length());

		// An empty key makes onSharedPreferenceChanged read every setting, so all fields are
		// filled before the first resize builds the layers.
		onSharedPreferenceChanged(preferences, "");

		Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
		Gdx.gl.glEnable(GL10.GL_CULL_FACE);
		Gdx.gl.glCullFace(GL10.GL_FRONT);
		// GestureDetector routes touches to touchDown, pan and fling below.
		Gdx.input.setInputProcessor(new GestureDetector(this));

	}

	/**
	 * Called from resize only when a rebuild is due; it cancels any running snap animation and
	 * puts the scroll back at 0 before laying out the layers again.
	 */
	public void rebuildLayers(int width, int height) {
		scroller.clearActions();
		scroller.setPosition(0, 0);

		// Loads the selected background images at the current zoom, then releases the unselected
		// ones.
		textures.load(backgroundPath, backgroundIcons, imageSuffix, zoom);
		textures.release(extraIcons);

		scrollEnabled = scrollSetting;
		// Scrolling is turned off when the image, minus its margin, is no wider than the screen.
		if (textures.totalWidth - textures.marginX <= width) {
			scrollEnabled = false;
		}
		if (scrollEnabled) {
			// Example: 2160 of usable width on a 720-wide screen leaves 1440 extra, so segments =
			// 1440 / 720 + 1 = 3 and the step is 1440 / 6 = 240. That gives seven snap points from
			// -720 to 720, and half the extra width, 720, is also the bound pan enforces.
			int segments = ((int) ((textures.totalWidth - textures.marginX - width) / width)) + 1;
			float x = (textures.totalWidth - textures.marginX - width)
					/ (float) (segments * 2);
			snapPoints = new int[segments * 2 + 1];
			for (int i = snapPoints.length - 1; i >= 0; i--) {
				snapPoints[i] = (int) ((i - (snapPoints.length - 1) / 2) * x);
			}
		}

		if (slideshow != null) {
			slideshow.dispose();
		}
		// The slideshow is recreated on every rebuild; its first flag says whether more than one
		// background image is selected.
		slideshow = new SlideshowLayer((backgroundIcons.length > 1), colorFilterActive, rippleEnabled);
		slideshow.setTexture(textures.getTexture(0));
		if (rippleEnabled) {
			slideshow.configure(new float[] { rippleSize });
		}
		slideshow.resize(textures.textureWidth, textures.textureHeight, parallaxMatrix);

		// An existing WeatherEffect is reused unless a change to the item settings marked it
		// dirty; quantity, size and speed are applied again on every rebuild. A replaced one is
		// disposed with its texture.
		if (itemsDirty && itemEffect != null) {
			itemEffect.dispose();
		}
		if (itemsEnabled) {
			if (itemsDirty) {
				WeatherEffect.WeatherType weatherType;
				Texture texture = null;
				TextureRegion[] regions = null;
				// Any item type other than the four named falls through to the light texture.
				switch (itemType) {
				case "snow":
					texture = new Texture(new TextureSource("item/snow.png", context,
							17));
					texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					weatherType = WeatherEffect.WeatherType.SNOW;
					break;

				case "rain":
					texture = new Texture(new TextureSource("item/rain.png", context,
							17));
					texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					weatherType = WeatherEffect.WeatherType.RAIN;
					break;

				case "flower":
					texture = new Texture(new TextureSource("item/flower.png",
							context, 17));
					texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					// The flower sheet is cut into nine 32-pixel tiles. The loop's y sets the
					// pixel x offset, so regions run down each column first: index 1 is at (0, 32)
					// and index 3 at (32, 0).
					regions = new TextureRegion[9];
					for (int y = 0; y < 3; y++) {
						for (int x = 0; x < 3; x++) {
							regions[y * 3 + x] = new TextureRegion(texture, 32 * y,
									32 * x, 32, 32);
						}
					}
					weatherType = WeatherEffect.WeatherType.FLOWER;
					break;

				case "light":
				default:
					texture = new Texture(new TextureSource("item/light.png", context,
							17));
					texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					weatherType = WeatherEffect.WeatherType.LIGHT;
					break;
				}
				
				itemEffect = new WeatherEffect(weatherType);
				// When regions exist, the texture reaches the effect only through them.
				if (regions != null) {
					itemEffect.setRegions(regions);
				} else {
					itemEffect.setTexture(texture);
				}
				itemsDirty = false;
			}
			itemEffect.configure(new float[] { itemQuantity, itemSize, itemSpeed });
			// Items are sized to the atlas scene, not the screen, because render offsets them by
			// scroll and parallax.
			itemEffect.resize((int) textures.sceneWidth, (int) textures.sceneHeight, null);
		} else {
			itemEffect = null;
		}

		// The sound is replaced on every rebuild. Index 0, or any value other than 1 to 3, leaves
		// ripples silent.
		if (dropSound != null) {
			dropSound.dispose();
		}
		if (rippleEnabled) {
			switch (rippleSoundIndex) {
			default:
				dropSound = null;
				break;

			case 1:
				dropSound = Gdx.audio.newSound(Gdx.files.internal("sound/drop1.ogg"));
				break;

			case 2:
				dropSound = Gdx.audio.newSound(Gdx.files.internal("sound/drop2.ogg"));
				break;

			case 3:
				dropSound = Gdx.audio.newSound(Gdx.files.internal("sound/pan.ogg"));
				break;
			}
		} else {
			dropSound = null;
		}

		// Particles are recreated at screen size on every rebuild, unlike the layers guarded by
		// dirty flags.
		if (particles != null) {
			particles.dispose();
		}
		if (particlesEnabled) {
			particles = new ItemEffect();
			particles.resize(width, height, null);
		} else {
			particles = null;
		}

		// The ice frame and foreground follow the same dirty-flag pattern as the weather items.
		if (iceFrameDirty && iceFrame != null) {
			iceFrame.dispose();
		}
		if (iceFrameEnabled) {
			if (iceFrameDirty) {
				Texture iceTexture = new Texture(new TextureSource("texture/ice.png",
						context, 17));
				iceFrame = new BackgroundEffect();
				iceFrame.setTexture(iceTexture);
				iceFrameDirty = false;
			}
			iceFrame.resize(0, 0, null);
		} else {
			iceFrame = null;
		}

		if (foregroundDirty && foreground != null) {
			foreground.dispose();
		}
		if (foregroundEnabled) {
			if (foregroundDirty) {
				Texture gs = new Texture(new TextureSource("texture/gs.png", context,
						17));
				gs.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				foreground = new TrailEffect();
				foreground.setTexture(gs);
				foregroundDirty = false;
			}
			foreground.resize(1024, 1024, null);
		} else {
			foreground = null;
		}

	}

	/**
	 * Rebuilds only on the first call after a settings change or when the surface size changes, so
	 * a new setting takes effect at the next resize.
	 */
	@Override
	public void resize(int width, int height) {
		Gdx.gl.glViewport(0, 0, width, height);

		if (firstFrame) {
			needsRedraw = true;
			firstFrame = false;
		}

		if (lastWidth != width || lastHeight != height) {
			needsRedraw = true;
			lastWidth = width;
			lastHeight = height;
		}

		if (needsRedraw) {
			rebuildLayers(width, height);
			needsRedraw = false;
		}
	}

	/**
	 * Sleeps so that at least the given number of milliseconds separate calls; for example, with
	 * 20 and 12 ms since the last call it sleeps 8. lastFrameTime is taken after the sleep, and on
	 * the first call it is 0, so no sleep happens.
	 */
	private void limitFrameRate(long milliseconds) {
		// milliseconds length of each frame;
		long endTime = System.currentTimeMillis();
		long deltaTime = endTime - lastFrameTime;
		if (milliseconds > deltaTime) {
			try {
				Thread.sleep(milliseconds - deltaTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		lastFrameTime = System.currentTimeMillis();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1.0f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Caps drawing near 50 frames per second; the delta read next includes the sleep.
		limitFrameRate(20);
		deltaTime = Gdx.graphics.getDeltaTime();
		
		// The scroller's snap moveTo actions advance only while scrolling is enabled.
		if (scrollEnabled) {
			scroller.act(deltaTime);
		}
		if (parallaxEnabled) {
			updateParallax();
		}
		if (slideshow != null) {
			if (textures.icons.length > 1) {
				slideshowTimer += 0.0067f;
				// Moves to the next image only once the next two are loaded and the timer passes
				// 3. After the reset the fade progress climbs from 0 to 1 over about 1 / 0.0067 ≈
				// 149 frames.
				if (textures.isLoaded((currentIndex + 1) % textures.icons.length)
						&& textures.isLoaded((currentIndex + 2) % textures.icons.length)
						&& slideshowTimer > 3) {
					slideshowTimer = 0;
					currentIndex = (currentIndex + 1) % textures.icons.length;
					slideshow.advance(slideshowEnabled);
				}
				// Guards against an icon list that shrank after a settings change, or a current
				// image that is not loaded.
				if (currentIndex >= textures.icons.length
						|| !textures.isLoaded(currentIndex)) {
					currentIndex = 0;
				}
				int prev = currentIndex;
				int next = currentIndex;
				// If the next image is not loaded yet, next stays equal to prev, so the transition
				// shows the same image.
				if (textures.isLoaded((currentIndex + 1) % textures.icons.length)) {
					next = (currentIndex + 1) % textures.icons.length;
				}
				currentIcon = textures.icons[currentIndex];
				slideshow.setTextures(textures.getTexture(prev), textures.getTexture(next));

				slideshow.setProgress((slideshowTimer > 1) ? 1 : (slideshowTimer < 0) ? 0
						: slideshowTimer);
			} else {
				currentIcon = textures.icons[0];
				slideshowTimer = 0;
				slideshow.setTexture(textures.getTexture(0));
				slideshow.setProgress(slideshowTimer);
			}

			if (colorFilterActive) {
				slideshow.setColorFilter(ColorMath.filter(colorIndex, invertColor, autoColor));
			}

			// The slideshow takes scroll and parallax as fractions of the scene size, while the
			// item layer below takes pixels with the scroll negated.
			slideshow.render((scroller.getX() + offsetX) / textures.sceneWidth,
					(scroller.getY() + offsetY) / textures.sceneHeight, deltaTime);
		}
		if (itemEffect != null) {
			itemEffect.render(-scroller.getX() + offsetX, -scroller.getY() + offsetY,
					deltaTime);
		}
		if (particles != null) {
			particles.render(0, 0, deltaTime);
		}
		if (iceFrame != null) {
			iceFrame.render(0, 0, deltaTime);
		}
		if (foreground != null) {
			foreground.render(0, 0, deltaTime);
		}
	}

	/**
	 * Records where a drag starts and stops any running snap, so pan measures from the current
	 * position.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		touchX = x;
		if (scrollEnabled) {
			scrollStartX = scroller.getX();
			scroller.clearActions();
		}
		// Maps the touch into the zoomed image about the screen centre. For example, x = 1000 on a
		// 1000-wide screen at zoom 1.15 gives 1000 × (0.5 / 1.15 + 0.5) ≈ 935.
		float scaledX = Gdx.graphics.getWidth() * ((x / Gdx.graphics.getWidth() - 0.5f) / zoom + 0.5f);
		float scaledY = Gdx.graphics.getHeight() * ((y / Gdx.graphics.getHeight() - 0.5f) / zoom + 0.5f);

		if (slideshow != null) {
			slideshow.touch(scaledX, scaledY);
		}
		if (particles != null) {
			// Particles and the foreground get the unscaled coordinates.
			particles.touch(touchX, y);
		}
		if (foreground != null) {
			foreground.touch(touchX, y);
		}
		if (dropSound != null) {
			dropSound.play();
		}
		// Returning false lets GestureDetector keep handling the gesture.
		return false;
	}

	/**
	 * Scrolls by half the finger travel since touchDown. A move that would pass half the extra
	 * width is dropped rather than clamped; with 1440 extra, positions beyond ±720 are ignored.
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (scrollEnabled) {
			float scrollX = x - touchX;
			scrollX /= 2;
			scrollX += scrollStartX;
			if (Math.abs(scrollX) <= ((textures.totalWidth - textures.marginX - Gdx.graphics.getWidth())) / 2) {
				scroller.setPosition(scrollX, 0);
			}
		}
		float scaledX = Gdx.graphics.getWidth() * ((x / Gdx.graphics.getWidth() - 0.5f) / zoom + 0.5f);
		float scaledY = Gdx.graphics.getHeight() * ((y / Gdx.graphics.getHeight() - 0.5f) / zoom + 0.5f);

		if (slideshow != null) {
			slideshow.touch(scaledX, scaledY);
		}

		if (particles != null) {
			particles.touch(x, y);
		}

		if (foreground != null) {
			foreground.touch(x, y);
		}

		return false;
	}

	@Override
	public void pause() {

	}

	/**
	 * nextSegment ends at the last snap point below the current x, or 0 if none is; segment is the
	 * point after it, kept in range. Example with points -240, 0, 240: at x = 100, a slow fling
	 * picks 0, since 100 < 140.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		if (scrollEnabled) {
			int nextSegment = 0;
			for (int i = 0; i < snapPoints.length; i++) {
				if (scroller.getX() > snapPoints[i]) {
					nextSegment = i;
				}
			}

			int segment = nextSegment + 1;
			if (segment >= snapPoints.length) {
				segment = nextSegment;
			}

			// A fast rightward fling goes to the higher point and a fast leftward one to the
			// lower; otherwise the nearer of the two wins.
			if (velocityX > 1200) {
				scroller.addAction(Actions.moveTo(snapPoints[segment],
						0,
						snapVelocity(scroller.getX(), snapPoints[segment],
								snapPoints[1] - snapPoints[0]),
						Interpolation.pow2Out));
			} else if (velocityX < -1200) {
				scroller.addAction(Actions.moveTo(snapPoints[nextSegment],
						0,
						snapVelocity(scroller.getX(), snapPoints[nextSegment],
								snapPoints[1] - snapPoints[0]),
						Interpolation.pow2Out));
			} else {
				int targetX;
				if (Math.abs(scroller.getX() - snapPoints[nextSegment]) < Math
						.abs(scroller.getX() - snapPoints[segment])) {
					targetX = snapPoints[nextSegment];
				} else {
					targetX = snapPoints[segment];
				}
				scroller.addAction(Actions.moveTo(targetX, 0,
						snapVelocity(scroller.getX(), targetX,
								snapPoints[1] - snapPoints[0]),
						Interpolation.pow2Out));
			}
		}
		return false;
	}

	/**
	 * Returns the moveTo duration in seconds, proportional to the distance in snap steps. For
	 * example, a 120 distance with a 240 step at deltaTime 0.02 gives 30 × 0.02 × 0.5 = 0.3 s. A
	 * zero step makes the move instant.
	 */
	private float snapVelocity(float x0, int x1, int delta) {
		if (delta == 0) {
			return 0;
		}
		return 30 * deltaTime * Math.abs(x0 - x1) / delta;
	}

	/**
	 * Smooths the accelerometer, taking 10% of each new reading. In portrait the x tilt shifts
	 * horizontally; in landscape the axes swap. The vertical offset is near zero when the other
	 * axis reads about 9.8, with gravity fully along it.
	 */
	private void updateParallax() {
		float interp = 0.1f;
		tiltX = (interp * Gdx.input.getAccelerometerX() + (1 - interp) * tiltX);
		tiltY = (interp * Gdx.input.getAccelerometerY() + (1 - interp) * tiltY);

		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			offsetX = tiltX * textures.marginX * interp;
			offsetY = (10 - Math.abs(tiltY)) * textures.marginY * interp;
		} else {
			offsetX = tiltY * textures.marginX * interp;
			offsetY = (10 - Math.abs(tiltX)) * textures.marginY * interp;
		}
	}

	@Override
	public void resume() {
		if (foreground != null) {
			foreground.setProgress(0.618f);
		}
	}

	/**
	 * Each layer is null-checked because a disabled layer is null and create may have returned
	 * before building anything.
	 */
	@Override
	public void dispose() {
		if (preferences != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
		if (dropSound != null) {
			dropSound.dispose();
		}
		for (Disposable layer : new Disposable[] { slideshow, itemEffect,
				particles, iceFrame, foreground }) {
			if (layer != null) {
				layer.dispose();
			}
		}
		if (textures != null) {
			textures.dispose();
		}
	}

	/**
	 * An empty key reloads every setting. Ripple size and sound, and the item type and numbers,
	 * are re-read on every call while their feature is on, whatever the key. Only the toggle keys
	 * and the item-type key mark layers dirty, so a quantity change reconfigures the existing
	 * effect instead of recreating it.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
		firstFrame = true;
		if (key.equals("") || key.equals("settings_scroll_key")) {
			scrollSetting = preferences.getBoolean("settings_scroll_key", true);
		}

		if (key.equals("") || key.equals("settings_parallax_key")) {
			parallaxEnabled = preferences.getBoolean("settings_parallax_key",
					false);

			// Scales x and y by the zoom; the z row stays zero, and the matrix goes to the
			// slideshow at the next rebuild.
			if (parallaxEnabled) {
				zoom = 1.15f;
				float[] m = new float[] { zoom, 0, 0, 0, 0, zoom, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 1f };
				parallaxMatrix.set(m);
			} else {
				zoom = 1;
				offsetX = offsetY = 0;
				float[] m = new float[] { zoom, 0, 0, 0, 0, zoom, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 1f };
				parallaxMatrix.set(m);
			}
		}

		if (key.equals("") || key.equals("settings_ripple_key")) {
			rippleEnabled = preferences.getBoolean("settings_ripple_key", false);
		}

		if (rippleEnabled) {
			try {
				rippleSize = Float.parseFloat(preferences.getString(
						"settings_ripple_size_key", "30"));
			} catch (NumberFormatException e) {
				rippleSize = 30;
			}
			try {
				rippleSoundIndex = Integer.parseInt(preferences.getString(
						"settings_ripple_sound_select", "0"));
			} catch (NumberFormatException e) {
				rippleSoundIndex = 0;
			}
		}

		if (key.equals("") || key.equals("settings_items_key")
				|| key.equals("settings_items_type")) {
			itemsEnabled = preferences.getBoolean("settings_items_key", true);
			itemsDirty = true;
		}

		if (itemsEnabled) {
			try {
				itemType = preferences.getString("settings_items_type", "snow");
			} catch (NumberFormatException e) {
				itemType = "snow";
			}
			try {
				itemQuantity = Float.parseFloat(preferences.getString(
						"settings_items_quantity", "200"));
			} catch (NumberFormatException e) {
				itemQuantity = 200;
			}
			try {
				itemSize = Float.parseFloat(preferences.getString(
						"settings_items_size", "1.0"));
			} catch (NumberFormatException e) {
				itemSize = 1.0f;
			}
			try {
				itemSpeed = Float.parseFloat(preferences.getString(
						"settings_items_speed", "1.0"));
			} catch (NumberFormatException e) {
				itemSpeed = 1.0f;
			}
		}
		if (key.equals("") || key.equals("settings_particle_key")) {
			particlesEnabled = preferences.getBoolean("settings_particle_key",
					true);
		}
		if (key.equals("") || key.equals("settings_fg_key")) {
			foregroundEnabled = preferences.getBoolean("settings_fg_key", false);
			foregroundDirty = true;
		}
		if (key.equals("") || key.equals("settings_ice_frame_key")) {
			iceFrameEnabled = preferences.getBoolean("settings_ice_frame_key",
					false);
			iceFrameDirty = true;
		}
		if (key.equals("") || key.equals("settings_invert_color_key")) {
			invertColor = preferences.getBoolean("settings_invert_color_key",
					false);
		}
		if (key.equals("") || key.equals("settings_auto_color_key")) {
			autoColor = preferences.getBoolean("settings_auto_color_key",
					false);
		}
		if (key.equals("") || key.equals("settings_color_select_key")) {
			try {
				colorIndex = Integer.parseInt(preferences.getString(
						"settings_color_select_key", "0"));
			} catch (NumberFormatException e) {
				colorIndex = 0;
			}
		}
		if (key.equals("") || key.equals("settings_slideshow_key")) {
			slideshowEnabled = preferences.getBoolean(
					"settings_slideshow_key", false);
		}
		// The selection is a comma-separated list sorted as strings. It falls back to all of "0"
		// to "7" when it is empty, has more than eight entries, or its last sorted entry parses to
		// 8 or more. For example, "3,1" becomes ["1","3"], leaving 0, 2, 4, 5, 6 and 7 as
		// extraIcons.
		if (key.equals("") || key.equals("settings_bg_iconselect_key")) {
			backgroundIcons = preferences.getString(
					"settings_bg_iconselect_key", "").split(",");
			Arrays.sort(backgroundIcons);
			if(backgroundIcons[0].equals("") || backgroundIcons.length > 8 || Integer.parseInt(backgroundIcons[backgroundIcons.length-1]) >= 8) {
				backgroundIcons = new String[8];
				for(int i=0; i<8; i++) {
					backgroundIcons[i] = Integer.toString(i);
				}
			}
			if(backgroundIcons.length < 8) {
				String[] tmp = new String[8];
				for(int i=0; i<8; i++) {
					tmp[i] = Integer.toString(i);
				}
				extraIcons = difference(backgroundIcons, tmp);
			} else {
				extraIcons = null;
			}
			// Keeps showing the same image after the list changes by finding its new position, or
			// falls back to the first image.
			currentIndex = 0;
			for(int i=0; i<backgroundIcons.length; i++) {
				if(currentIcon.equals(backgroundIcons[i])) {
					currentIndex = i;
					break;
				}
			}
		}
		// Computed on every call because any of the three colour keys can change it.
		colorFilterActive = (invertColor || autoColor || colorIndex != 0);
	}

	/**
	 * Returns the entries of strings2 that are not in strings, deduplicated and in strings2's
	 * order.
	 */
	public String[] difference(String[] strings, String[] strings2) {
		ArrayList<String> diff = new ArrayList<>();
		for(String st : strings2) {
			if(!diff.contains(st)) {
				diff.add(st);
			}
		}
		for(String st : strings) {
			if(diff.contains(st)) {
				diff.remove(st);
			}
		}
		return diff.toArray(new String[0]);
	}

	/**
	 * This and the gesture callbacks after it do nothing and return false.
	 */
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer,
			Vector2 firstPointer, Vector2 secondPointer,
			Vector2 oldSecondPointer) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public void pinchStop() {

	}
	
}
