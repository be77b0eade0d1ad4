/*
 * Stand-in for the Android Image Cropper library, which is not served here: the crop screen crops
 * nothing away; its result is the whole picked image, copied to a cache file.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
