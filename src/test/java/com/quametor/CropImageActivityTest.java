/*
 * Checks CropImageActivity, opened with an "itemID" extra that selects a texture asset. Two
 * shadows are used. One keeps the bitmap handed to WallpaperManager so its size can be checked.
 * The other routes permission checks to the application's shadow, so grantPermissions and
 * denyPermissions take effect. Saving is followed through a dialog, a reward delivered by calling
 * the ad's listener reflectively, a permission request and its results.
 */
package com.quametor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ApplicationPackageManager;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.kklivewallpaper.xmascat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { CropImageActivityTest.ShadowWallpaperManager.class, CropImageActivityTest.ShadowPermissions.class })
public class CropImageActivityTest {

    /** Keeps the wallpaper bitmap: Robolectric's own shadow names a class that SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaperManager {
        /**
         * The field is static, so tests read the last bitmap set without holding the manager
         * instance.
         */
        static Bitmap wallpaper;

        @Implementation
        public void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    /** Answers the package's permission checks as granted or denied in the test, not always granted. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class ShadowPermissions extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String permission, String packageName) {
            // Delegating to the application lets the test's grant and deny calls decide the
            // answer.
            return RuntimeEnvironment.getApplication().checkPermission(permission, Process.myPid(), Process.myUid());
        }
    }

    static CropImageActivity open(int itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class).putExtra("itemID", itemId);
        // setup() runs the full start lifecycle, so views and the loaded bitmap are ready when
        // this returns.
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    @Test
    public void theCroppedPictureBecomesTheWallpaper() throws Exception {
        CropImageActivity crop = open(5);
        // Item 5 maps to asset "texture/a5.jpg", a picture 1600 pixels wide.
        assertEquals("texture/a5.jpg", crop.filePath);
        assertEquals(1600, crop.bitmap.getWidth());

        crop.findViewById(R.id.wp_crop_button).performClick();
        // The crop finishes off the main thread. Each pass sleeps 10 ms and drains the main
        // looper, for at most about one second, until the "OK" toast appears.
        for (int wait = 0; wait < 100 && !"OK".equals(ShadowToast.getTextOfLatestToast()); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        // the screen's aspect ratio, 320:470, as tall as the picture
        Bitmap wallpaper = ShadowWallpaperManager.wallpaper;
        // Integer arithmetic: 1000 * 320 = 320000, and 320000 / 470 = 680.
        assertEquals(1000 * 320 / 470, wallpaper.getWidth());
        assertEquals(1000, wallpaper.getHeight());
    }

    @Test
    public void theCropItemTogglesSquareAndScreenAspect() {
        CropImageActivity crop = open(0);
        // The screen starts at 320:470. The first click switches to 1:1 and the second switches
        // back.
        assertEquals(320, (int) crop.cropImageView.getAspectRatio().first);
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        assertEquals(1, (int) crop.cropImageView.getAspectRatio().first);
        assertEquals(1, (int) crop.cropImageView.getAspectRatio().second);
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        assertEquals(470, (int) crop.cropImageView.getAspectRatio().second);
    }

    @Test
    public void savingNeedsAWatchedVideoThenThePermission() throws Exception {
        CropImageActivity crop = open(2);
        String[] permission = { "android.permission.WRITE_EXTERNAL_STORAGE" };
        // Denying storage first makes the save path ask for the permission.
        shadowOf(crop.getApplication()).denyPermissions(permission);
        shadowOf(crop).clickMenuItem(R.id.menu_save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button asks for a video. None is loaded in the test, so a toast is shown
        // instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No video available", ShadowToast.getTextOfLatestToast());

        // a reward, as the ad service would give it
        Field ad = CropImageActivity.class.getDeclaredField("rewardedVideoAd");
        ad.setAccessible(true);
        // getType() is the field's declared type, and "listener" must be declared on that type
        // itself.
        Field listener = ad.getType().getDeclaredField("listener");
        listener.setAccessible(true);
        ((RewardedVideoAdListener) listener.get(ad.get(crop))).onRewarded(null);

        // The file is expected in the public Pictures directory under the activity's fileName.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), crop.fileName);
        assertFalse(saved.exists());
        assertEquals("Please allow saving to storage", ShadowToast.getTextOfLatestToast());
        // The permission is requested with code 200, which the results below must match.
        assertEquals(200, shadowOf(crop).getLastRequestedPermission().requestCode);

        crop.onRequestPermissionsResult(200, permission, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // The permission is granted both in the shadow, which ShadowPermissions consults, and in
        // the result array.
        shadowOf(crop.getApplication()).grantPermissions(permission);
        crop.onRequestPermissionsResult(200, permission, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The saved file has the same length as asset a2.jpg, so it is the unmodified original
        // picture.
        assertEquals(crop.getAssets().open("texture/a2.jpg").readAllBytes().length, saved.length());

        // after the reward, saving again needs no video
        ShadowDialog.reset();
        // Once a reward has been given, saving again shows no dialog.
        shadowOf(crop).clickMenuItem(R.id.menu_save);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
