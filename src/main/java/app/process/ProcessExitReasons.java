/*
 * Returns every recorded exit reason for this app's processes. A null package means the caller's
 * own, pid 0 matches any process, and a max of 0 sets no limit.
 */
package app.process;

import android.app.ActivityManager;

import java.util.List;

public abstract class ProcessExitReasons {
    public static List getProcessExitReasons(ActivityManager manager) {
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
