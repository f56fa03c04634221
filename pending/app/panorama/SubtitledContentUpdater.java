/*
 * Re-invokes SourceComponents.SectionHeader with the title, color scheme, modifier, subtitle and
 * composable content captured at construction each time it is called with a Composer and flags,
 * returning Unit.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubtitledContentUpdater implements Function2 {
   public final String title;
   public final ColorScheme theme;
   public final Modifier modifier;
   public final String subtitle;
   public final ComposableLambdaImpl content;
   public final int changed;
   /**
    * Passed through untouched as SectionHeader's final argument, separately from the changed mask.
    */
   public final int defaultFlags;

   public SubtitledContentUpdater(String title, ColorScheme theme, Modifier modifier, String subtitle, ComposableLambdaImpl content, int changed, int defaultFlags) {
      this.title = title;
      this.theme = theme;
      this.modifier = modifier;
      this.subtitle = subtitle;
      this.content = content;
      this.changed = changed;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      Composer impl = (Composer) composer;
      ((Integer) flags).getClass();
      // Only the changed mask is adjusted, by setting its low bit before updateChangedFlags;
      // defaultFlags goes through as stored.
      SourceComponents.SectionHeader(this.title, this.theme, this.modifier, this.subtitle, this.content, impl, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
      return Unit.INSTANCE;
   }
}
