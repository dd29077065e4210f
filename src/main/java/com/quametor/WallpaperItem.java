package com.quametor;

/**
 * One picture of the static wallpaper grid: its drawable and the height it is shown at.
 */
public class WallpaperItem {
    final int drawableId;
    final int height;

    public WallpaperItem(int drawableId, int height) {
        this.drawableId = drawableId;
        this.height = height;
    }
}
