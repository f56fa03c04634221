/*
 * Captures a title, colour scheme, two booleans, an initial text and a change callback from a
 * ListRow call, with its changed and default masks, and calls ListRow again with them when the
 * Compose runtime invokes this object with a composer. The constructor's initialValue lands in the
 * field named hint, and isEnabled and isReadOnly lose their prefixes as fields.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart block that calls ListRow again with the captured arguments.
public final class TextFieldContent implements Function2 {
   public final String title;
   public final ColorScheme playerState;
   public final boolean enabled;
   public final boolean readOnly;
   public final String hint;
   public final Function1 onChange;
   public final int $$changed;
   /**
    * The default mask, passed on untouched so omitted parameters stay omitted in the replay.
    */
   public final int $default;

   public TextFieldContent(String title, ColorScheme playerState, boolean isEnabled, boolean isReadOnly, String initialValue, Function1 onChange, int $$changed, int $default) {
      this.title = title;
      this.playerState = playerState;
      this.enabled = isEnabled;
      this.readOnly = isReadOnly;
      this.hint = initialValue;
      this.onChange = onChange;
      this.$$changed = $$changed;
      this.$default = $default;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      String title = this.title;
      ColorScheme playerState = this.playerState;
      boolean enabled = this.enabled;
      boolean readOnly = this.readOnly;
      String hint = this.hint;
      Function1 onChange = this.onChange;
      int changedMask = this.$$changed;
      int forceBit = 1;
      int forceFlag = forceBit;
      // With a stored mask of 2, this yields 3, which updateChangedFlags then adjusts.
      int flagsToUpdate = changedMask | forceFlag;
      int defaultMask = this.$default;
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flagsToUpdate);
      ComposeDialogs.ListRow(title, playerState, enabled, readOnly, hint, onChange, composerImpl, changedFlags, defaultMask);
      return Unit.INSTANCE;
   }
}
