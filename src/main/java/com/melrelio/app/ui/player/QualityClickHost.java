/*
 * Lets a host accept a no-argument callback through setOnQualityClickListener.
 */
package com.melrelio.app.ui.player;

import kotlin.jvm.functions.Function0;

public interface QualityClickHost {
    void setOnQualityClickListener(Function0 listener);
}
