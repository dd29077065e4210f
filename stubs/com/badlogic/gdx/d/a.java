/*
 * Stand-in for the game engine's (libGDX) gesture detector: Android's GestureDetector turns the
 * wallpaper's touch events into its listener's touch down, pan (with deltas) and fling.
 */
package com.badlogic.gdx.d;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.badlogic.gdx.math.i;

public class a extends GestureDetector.SimpleOnGestureListener {

    /** The gesture listener. */
    public interface a_2 {
        /** Touch down. */
        boolean a(float x, float y, int pointer, int button);
        /** Pan, with the movement since the last one. */
        boolean a(float x, float y, float deltaX, float deltaY);
        /** Fling, with its velocities in pixels a second. */
        boolean a(float velocityX, float velocityY, int button);
        /** Long press. */
        boolean a(float x, float y);
        /** Pinch. */
        boolean a(i initialPointer1, i initialPointer2, i pointer1, i pointer2);
        /** Zoom. */
        boolean b(float initialDistance, float distance);
        /** Pan stop. */
        boolean b(float x, float y, int pointer, int button);
        /** Tap. */
        boolean c(float x, float y, int count, int button);
        /** Pinch stop. */
        void c();
    }

    final a_2 listener;
    GestureDetector detector;

    public a(a_2 listener) { this.listener = listener; }

    /** Takes one touch event of the wallpaper's surface. */
    @SuppressWarnings("deprecation")
    public boolean onTouchEvent(MotionEvent event) {
        if (detector == null) detector = new GestureDetector(this);
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        listener.a(event.getX(), event.getY(), event.getPointerId(0), 0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent event, float distanceX, float distanceY) {
        return listener.a(event.getX(), event.getY(), -distanceX, -distanceY);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent event, float velocityX, float velocityY) {
        return listener.a(velocityX, velocityY, 0);
    }
}
