/* Stand-in for the image cropper library's options: values that the app applies to CropImageView. */
package com.theartofdev.edmodo.cropper;

public class CropImageOptions {
    public CropImageView.ScaleType scaleType;
    public CropImageView.CropShape cropShape;
    public int aspectRatioX, aspectRatioY;
    public boolean autoZoomEnabled;
}
