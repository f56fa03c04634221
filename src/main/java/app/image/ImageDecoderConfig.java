/*
 * Sets one fixed allocator constant on the supplied ImageDecoder and changes nothing else.
 */
package app.image;

import android.graphics.ImageDecoder;

public abstract class ImageDecoderConfig {

    public static void configureAllocator(ImageDecoder decoder) {
        decoder.setAllocator(3);
    }
}
