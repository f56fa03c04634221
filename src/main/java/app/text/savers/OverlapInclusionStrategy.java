/*
 * Includes a rect whenever it overlaps the other rect at all, without requiring its center inside.
 */
package app.text.savers;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextInclusionStrategy;

public final class OverlapInclusionStrategy implements TextInclusionStrategy {
    @Override
    public final boolean isIncluded(Rect rect, Rect other) {
        return rect.overlaps(other);
    }
}
