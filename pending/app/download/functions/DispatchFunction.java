/*
 * Wraps one of two static helper calls as a Function1, with the constructor's kind choosing which
 * helper gets the stored target and the call's argument.
 */
package app.download.functions;

import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.ui.geometry.Offset;
import androidx.room.RoomConnectionManager;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
  private final int kind;
  private final Object target;

  public DispatchFunction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke(Object arg) {
    // Kind 0 goes to the Room branch; every other value, not only 1, takes the scrolling branch.
    switch (kind) {
      default:
        return ScrollingLogic.a((ScrollingLogic) target, (Offset) arg);
      case 0:
        return RoomConnectionManager.a((RoomConnectionManager) target, (SupportSQLiteDatabase) arg);
    }
  }
}
