/*
 * Sets the memory size policy of the given ImageDecoder to 0.
 */
package app.image;

import android.graphics.ImageDecoder;

public abstract class ImageDecoderUtil {

    public static void disableMemorySizePolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }
}
