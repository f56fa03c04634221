/*
 * Resets an ImageDecoder to the default memory size policy. Call it within the header-decoded
 * listener, where the decoder is available.
 */
package app.image.decoder;

import android.graphics.ImageDecoder;

/**
 * Memory sizing policy for ImageDecoder
 */
public abstract class ImageDecoderMemoryPolicy {
    
    public static void applyDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }
}
