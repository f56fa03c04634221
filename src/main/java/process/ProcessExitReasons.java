/*
 * Returns every recorded exit reason: a null package means the caller's own, pid 0 means all its
 * processes, and max 0 means no limit.
 */
package process;

import android.app.ActivityManager;

import java.util.List;

public abstract class ProcessExitReasons {

    public static List historicalExitReasons(ActivityManager am) {
        return am.getHistoricalProcessExitReasons((String) null, 0, 0);
    }

}
