/*
 * Bundles the seven views of one landscape media row, so a caller can fill them without looking
 * each one up again. It holds no logic, and all its fields are final, so the set of views is fixed
 * once the holder is built.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of item_home_media_landscape: a LinearLayout root with the poster, title, progress bar in
 * its track, progress label and subtitle.
 */
public final class ItemHolder {
    public final LinearLayout root;
    public final ImageView posterImage;
    public final TextView titleText;
    public final View progressBar;
    public final FrameLayout progressContainer;
    public final TextView progressLabel;
    public final TextView overviewText;

    /**
     * Takes the views in field order and stores each one without a check, so a null argument is
     * kept as it is.
     */
    public ItemHolder(LinearLayout rootView, ImageView posterImage, TextView titleText, View progressBar,
                      FrameLayout progressContainer, TextView progressLabel, TextView overviewText) {
        this.root = rootView;
        this.posterImage = posterImage;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.progressLabel = progressLabel;
        this.overviewText = overviewText;
    }
}
