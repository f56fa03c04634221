package app.util;

import android.graphics.ImageDecoder;

/**
 * Checker for ImageDecoder source types
 */
public abstract class ImageSourceChecker {
    
    /**
     * Casts the object to an ImageDecoder.Source; fails if it is not one.
     */
    public static void checkImageSource(Object source) {
        // Throws ClassCastException for any other type. A null passes the cast.
        ImageDecoder.Source imgSource = (ImageDecoder.Source) source;
    }
}
