/*
 * Stand-in for the game engine's (libGDX) gesture detector: Android's GestureDetector turns the
 * wallpaper's touch events into its listener's touch down, pan (with deltas) and fling.
 */
package com.badlogic.gdx.input;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

public class GestureDetector extends android.view.GestureDetector.SimpleOnGestureListener {

    /** The gesture listener. */
    public interface GestureListener {
        boolean touchDown(float x, float y, int pointer, int button);
        /** Pan, with the movement since the last one. */
        boolean pan(float x, float y, float deltaX, float deltaY);
        /** Fling, with its velocities in pixels a second. */
        boolean fling(float velocityX, float velocityY, int button);
        boolean longPress(float x, float y);
        boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
        boolean zoom(float initialDistance, float distance);
        boolean panStop(float x, float y, int pointer, int button);
        boolean tap(float x, float y, int count, int button);
        void pinchStop();
    }

    final GestureListener listener;
    android.view.GestureDetector detector;

    public GestureDetector(GestureListener listener) { this.listener = listener; }

    /** Takes one touch event of the wallpaper's surface. */
    @SuppressWarnings("deprecation")
    public boolean onTouchEvent(MotionEvent event) {
        if (detector == null) detector = new android.view.GestureDetector(this);
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        listener.touchDown(event.getX(), event.getY(), event.getPointerId(0), 0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent event, float distanceX, float distanceY) {
        return listener.pan(event.getX(), event.getY(), -distanceX, -distanceY);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent event, float velocityX, float velocityY) {
        return listener.fling(velocityX, velocityY, 0);
    }
}
