// Stand-in for android-image-cropper's CropImageView (not served by the registry): only the guideline
// choice that the app passes to CropImage.activity().
package com.theartofdev.edmodo.cropper;

/**
 * Unlike the library's CropImageView, this is not a View; only Guidelines exists.
 */
public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
