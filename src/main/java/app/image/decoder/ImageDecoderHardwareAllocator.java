/*
 * Sets allocator value 3 on an ImageDecoder. Decoders are only handed out inside the
 * header-decoded listener, so call this from there.
 */
package app.image.decoder;

import android.graphics.ImageDecoder;

/**
 * Hardware allocator strategy for ImageDecoder
 */
public abstract class ImageDecoderHardwareAllocator {
    
    public static void applyHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(3);
    }
}
