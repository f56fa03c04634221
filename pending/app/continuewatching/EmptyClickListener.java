/*
 * Click listener whose only work is to read LightCard.defaultValue into a local.
 */
package app.continuewatching;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Only reads a static value; the click has no further effect.
        int defaultValue = LightCard.defaultValue;
    }
}
