/*
 * Unary operator that, given a current progress, returns whichever of it and the stored progress
 * has the larger checked count.
 */
package app.iptv.ui;

import java.util.function.UnaryOperator;

import app.epg.IptvCheckProgress;

public final class MaxCheckedOperator implements UnaryOperator {
    public final IptvCheckProgress progress;

    public MaxCheckedOperator(IptvCheckProgress iptvCheckProgress) {
        this.progress = iptvCheckProgress;
    }

    @Override
    public final Object apply(Object obj) {
        IptvCheckProgress other = (IptvCheckProgress) obj;
        IptvCheckProgress progress = this.progress;
        // Keep whichever progress has checked more entries
        if (other != null && progress.checked < other.checked) {
            return other;
        }
        return progress;
    }
}
