/*
 * Holds a frame layout and the two image views inside it, passed in by the caller and kept in
 * final fields.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class FramedImagesBinding {
    public final FrameLayout root;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;

    public FramedImagesBinding(final FrameLayout root,
            final ImageView primaryImage, final ImageView secondaryImage) {
        this.root = root;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
    }
}
