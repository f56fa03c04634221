/*
 * Captures the eleven arguments of a MediaCard call together with its changed and default masks,
 * and replays the call when the Compose runtime invokes this object with a composer. Several
 * constructor parameters fill fields with different names, such as sliderLabel into label and
 * visualState into checked, so trace fields by position.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart block that calls MediaCard again with the captured arguments.
public final class SettingsRowContent implements Function2 {
   public final String title;
   public final String subtitle;
   public final float weight;
   public final ColorScheme playerState;
   public final String label;
   public final boolean enabled;
   public final String valueA;
   public final String valueB;
   public final String valueC;
   public final boolean checked;
   public final Function0 onClick;
   public final int $$changed;
   /**
    * The bitmask of optional parameters the caller left at their default; it is replayed unchanged
    * so the same parameters take their defaults again.
    */
   public final int $default;

   public SettingsRowContent(String title, String subTitle, float weight, ColorScheme playerState, String sliderLabel, boolean isEnabled, String valueA, String valueB, String valueC, boolean visualState, Function0 onClick, int $$changed, int $default) {
      this.title = title;
      this.subtitle = subTitle;
      this.weight = weight;
      this.playerState = playerState;
      this.label = sliderLabel;
      this.enabled = isEnabled;
      this.valueA = valueA;
      this.valueB = valueB;
      this.valueC = valueC;
      this.checked = visualState;
      this.onClick = onClick;
      this.$$changed = $$changed;
      this.$default = $default;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      String title = this.title;
      String subtitle = this.subtitle;
      float weight = this.weight;
      ColorScheme playerState = this.playerState;
      String label = this.label;
      boolean enabled = this.enabled;
      String valueA = this.valueA;
      String valueB = this.valueB;
      String valueC = this.valueC;
      boolean checked = this.checked;
      Function0 onClick = this.onClick;
      // Only the changed mask receives the force bit; the default mask is never adjusted because
      // it describes omitted arguments rather than change state.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      int defaultMask = this.$default;
      SourceComponents.MediaCard(title, subtitle, weight, playerState, label, enabled, valueA, valueB, valueC, checked, onClick, composerImpl, changedFlags, defaultMask);
      return Unit.INSTANCE;
   }
}
