/*
 * Dialog list listener that maps a tapped position to the Function0 stored as the second element
 * of the matching Pair in actions.
 */
package app.media.detail;

import android.content.DialogInterface;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DialogItemClick implements DialogInterface.OnClickListener {
   public final ArrayList actions;

   public DialogItemClick(ArrayList actions) {
      super();
      this.actions = actions;
   }

   public final void onClick(DialogInterface dialog, int which) {
      // getOrNull turns an out-of-range position into null, so such a tap does nothing; a pair
      // whose action is null is also skipped.
      Pair entry = (Pair)CollectionsKt.getOrNull(this.actions, which);
      if (entry != null) {
         Function0 action = (Function0)entry.getSecond();
         if (action != null) {
            action.invoke();
         }
      }

   }
}
