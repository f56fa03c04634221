package app.download.functions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.room.TransactionExecutor;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/**
 * Runs one of two tasks picked by kind: kind 0 runs a command for a Room transaction executor, and
 * any other kind moves focus in a linear layout to its selected focusable child, else its first
 * focusable, else a fallback text view.
 */
public final class DispatchRunnable implements Runnable {
  private final int kind;
  private final Object target;
  private final Object secondTarget;

  public DispatchRunnable(int kind, Object target, Object secondTarget) {
    this.kind = kind;
    this.target = target;
    this.secondTarget = secondTarget;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        {
          Runnable command = (Runnable) target;
          TransactionExecutor executor = (TransactionExecutor) secondTarget;
          try {
            command.run();
          } finally {
            // Scheduling the next task in finally keeps the executor's queue moving even when the
            // command throws.
            executor.scheduleNext();
          }
        }
        return;
      default:
        {
          ArrayList<View> list = new ArrayList<>();
          ((LinearLayout) this.target).addFocusables(list, View.FOCUS_FORWARD);
          Iterator<View> it = list.iterator();
          View selected = null;
          while (true) {
            if (!it.hasNext()) {
              selected = null;
              break;
            }
            View item = it.next();
            if (item.isSelected()) {
              selected = item;
              break;
            }
          }
          // With nothing selected, focus goes to the first focusable; if the list is empty, the
          // second target is cast to TextView and focused.
          if (selected == null) {
            View candidate = CollectionsKt.firstOrNull(list);
            selected = candidate != null ? candidate : (TextView) this.secondTarget;
          }
          selected.requestFocus();
        }
        return;
    }
  }
}
