/*
 * Checks AppSetWallpaper's picture grid. Choosing a picture must pass its adapter position to the
 * crop screen as "itemID". The grid's layout manager must switch between two and four columns as
 * the orientation changes.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.kklivewallpaper.xmascat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppSetWallpaperTest {

    @Test
    public void aChosenPictureGoesToTheCropScreenByItsIndex() {
        AppSetWallpaper screen = Robolectric.setupActivity(AppSetWallpaper.class);
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        assertEquals(8, grid.getAdapter().getItemCount());
        // The third child of the grid's parent acts as the confirm control. It shows an error
        // toast until a picture is chosen.
        ViewGroup layout = (ViewGroup) grid.getParent();

        layout.getChildAt(2).performClick();
        assertEquals("Error Setting Wallpaper! Please Select a Photo!", ShadowToast.getTextOfLatestToast());

        // Idling lets the RecyclerView lay out. findViewHolderForAdapterPosition returns null for
        // positions that have not been bound yet.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        layout.getChildAt(2).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The chosen adapter position, 3, is passed on unchanged.
        assertEquals(3, crop.getIntExtra("itemID", -1));
    }

    @Test
    public void theGridHasTwoColumnsInPortraitAndFourInLandscape() {
        ActivityController<AppSetWallpaper> controller = Robolectric.buildActivity(AppSetWallpaper.class).setup();
        // The same manager object is asserted after each change, so the span count must be updated
        // in place, not only in a newly built activity.
        StaggeredGridLayoutManager layout = controller.get().layoutManager;
        assertEquals(2, layout.getSpanCount());

        // "+land" adds the orientation to the current qualifiers and keeps the rest.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(4, layout.getSpanCount());
        // A screen created while already in landscape also starts with four columns.
        assertEquals(4, Robolectric.setupActivity(AppSetWallpaper.class).layoutManager.getSpanCount());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(2, layout.getSpanCount());
    }
}
