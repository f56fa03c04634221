/*
 * Sets allocator value 1 on an ImageDecoder. Decoders are only handed out inside the
 * header-decoded listener, so call this from there.
 */
package app.image.decoder;

import android.graphics.ImageDecoder;

/**
 * Software allocator strategy for ImageDecoder
 */
public abstract class ImageDecoderSoftwareAllocator {
    
    public static void applySoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(1);
    }
}
