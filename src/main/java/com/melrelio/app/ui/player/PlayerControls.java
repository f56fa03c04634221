/*
 * Contract for a player controls view. The host registers callbacks for interaction and for
 * orientation, previous-episode and quality clicks, and switches picture-in-picture and the
 * quality control on or off.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface PlayerControls {
    void setOnInteractionListener(Function1 listener);

    void setOnOrientationClickListener(Function0 listener);

    void setOnPreviousEpisodeClickListener(Function0 listener);

    void setOnQualityClickListener(Function0 listener);

    void setPipAvailable(boolean available);

    void setQualityVisible(boolean visible);
}
