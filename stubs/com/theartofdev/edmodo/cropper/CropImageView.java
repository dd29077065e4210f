/*
 * Stand-in for the image cropper library's view: it shows the bitmap it is given, fitted and centred,
 * with a crop frame of the set aspect ratio (the largest such rectangle, centred), and crops the
 * bitmap to that frame off the main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

public class CropImageView extends View {
    public enum ScaleType { FIT_CENTER }

    public enum CropShape { RECTANGLE }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        final Bitmap bitmap;

        CropResult(Bitmap bitmap) { this.bitmap = bitmap; }

        /** The cropped bitmap. */
        public Bitmap getBitmap() { return bitmap; }
    }

    final Paint framePaint = new Paint();
    Bitmap bitmap;
    int aspectX = 1, aspectY = 1;
    ScaleType scaleType;
    CropShape cropShape;
    boolean autoZoom;
    OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) { this.listener = listener; }

    public void setScaleType(ScaleType scaleType) { this.scaleType = scaleType; }

    public void setCropShape(CropShape cropShape) { this.cropShape = cropShape; }

    public void setAutoZoomEnabled(boolean autoZoom) { this.autoZoom = autoZoom; }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Sets the aspect ratio of the crop frame. */
    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        invalidate();
    }

    public Pair<Integer, Integer> getAspectRatio() { return new Pair<>(aspectX, aspectY); }

    /** The crop frame, in the bitmap's pixels. */
    Rect frame() {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if ((long) width * aspectY > (long) height * aspectX) {
            width = (int) ((long) height * aspectX / aspectY);
        } else {
            height = (int) ((long) width * aspectY / aspectX);
        }
        int left = (bitmap.getWidth() - width) / 2, top = (bitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /** Crops off the main thread; the listener gets the result on the main thread. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final Rect frame = source == null ? null : frame();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap cropped = source == null ? null
                    : Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
            main.post(() -> {
                if (listener != null) listener.onCropImageComplete(this, new CropResult(cropped));
            });
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        framePaint.setStrokeWidth(4 / scale);
        canvas.drawRect(frame(), framePaint);
    }
}
