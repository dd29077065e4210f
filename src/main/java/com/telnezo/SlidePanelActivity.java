/*
 * Base PreferenceActivity that lets the user close the screen by swiping its content aside. Before
 * the window content is set up, it wraps the decor view's content in a SlidingPaneLayout with an
 * empty view behind it. Once the pane opens fully, it finishes the activity with a slide-out
 * animation. Subclasses can turn this off by overriding isSlidingEnabled.
 */
package com.telnezo;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.kklivewallpaper.xmascat.R;

import java.lang.reflect.Field;

public abstract class SlidePanelActivity extends PreferenceActivity implements SlidingPaneLayout.PanelSlideListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the pane wraps the window's content first; a subclass's
        // later setContentView fills that content, which by then sits inside the sliding layout.
        setupSlidingPane();
        super.onCreate(savedInstanceState);
    }

    private void setupSlidingPane() {

        if (isSlidingEnabled()) {

            SlidingPaneLayout mSlidingPaneLayout = new SlidingPaneLayout(this);

            // zero the layout's private overhang size through reflection
            try {
                // With no overhang, the closed content pane covers the full width; if the field is
                // missing, the error is printed and the default overhang stays.
                Field mOverhangSize = SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
                mOverhangSize.setAccessible(true);
                mOverhangSize.set(mSlidingPaneLayout, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mSlidingPaneLayout.setPanelSlideListener(this);
            // A transparent fade keeps the empty panel behind from being tinted while sliding.
            mSlidingPaneLayout.setSliderFadeColor(getResources().getColor(android.R.color.transparent));

            View panel = new View(this);
            panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Index 0 is the bottom pane, revealed as the content slides away.
            mSlidingPaneLayout.addView(panel, 0);

            // move the window's content into the sliding layout
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
            // White keeps the moved content opaque so the empty panel does not show through it.
            decorChild.setBackgroundColor(getResources().getColor(android.R.color.white));
            decorView.removeView(decorChild);
            decorView.addView(mSlidingPaneLayout);
            // Index 1 is the pane the user drags.
            mSlidingPaneLayout.addView(decorChild, 1);
        }
    }

    /**
     * Override this method to implement custom behaviour when the sliding panel has been opened.
     *
     * @param panel The child sliding panel view that has become visible
     */
    @Override
    public void onPanelOpened(View panel) {
        // Fully opening the pane closes the screen; slide_out is used as its exit animation, and 0
        // gives the screen beneath no entry animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelClosed(View panel) {

    }

    /**
     * Subclasses return false to keep the normal window layout without swiping.
     */
    protected boolean isSlidingEnabled() {
        return true;
    }
}
