package app.graphics;

import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ContentInfoHelper {
    /** Sets the extras bundle on a ContentInfo builder. */
    public static void applyExtras(ContentInfo.Builder builder, Bundle extras) {
        // The builder is changed in place, so the returned builder is not needed here.
        builder.setExtras(extras);
    }
}
