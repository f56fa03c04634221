/*
 * Asks the UserManager system service whether the current user is unlocked; cachedState is
 * volatile so writes are visible across threads.
 */
package app.util;

import android.content.Context;
import android.os.UserManager;

import kotlin.Pair;

public abstract class UserUnlockState {

    public static volatile Pair cachedState;

    public static boolean isUserUnlocked(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
