/*
 * Includes a rect only when its center point lies inside the other rect, however much of the rest
 * overlaps.
 */
package app.text.savers;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextInclusionStrategy;

public final class CenterInclusionStrategy implements TextInclusionStrategy {
    @Override
    public final boolean isIncluded(Rect rect, Rect other) {
        return other.contains_k_4lQ0M(rect.getCenter_F1C5BW0());
    }
}
