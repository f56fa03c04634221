/*
 * Captures the colour scheme, action callback, plugin action and modifier from an AddSourceCard
 * call, plus the caller's changed mask, and runs AddSourceCard again with them when the Compose
 * runtime invokes this object with a composer.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.home2.ActionCallback;

import com.melrelio.app.ui.player.plugins.PluginAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart block that calls AddSourceCard again with the captured arguments.
public final class PluginContent implements Function2 {
   public final ColorScheme playerState;
   public final ActionCallback pluginHost;
   public final PluginAction pluginConfig;
   public final Modifier modifier;
   /**
    * The caller's changed mask, kept so its parameter bits survive into the replay.
    */
   public final int $$changed;

   /**
    * Stores references only; none of the arguments are checked or copied.
    */
   public PluginContent(ColorScheme playerState, ActionCallback pluginHost, PluginAction pluginConfig, Modifier modifier, int $$changed) {
      this.playerState = playerState;
      this.pluginHost = pluginHost;
      this.pluginConfig = pluginConfig;
      this.modifier = modifier;
      this.$$changed = $$changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerImpl = (Composer)composer;
      ((Number)changed).intValue();
      ColorScheme playerState = this.playerState;
      ActionCallback pluginHost = this.pluginHost;
      PluginAction pluginConfig = this.pluginConfig;
      Modifier modifier = this.modifier;
      int changedMask = this.$$changed;
      int forceBit = 1;
      int forceFlag = forceBit;
      // The force bit is added before adjustment, so a stored mask of 8 is passed on as
      // updateChangedFlags(9).
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changedMask | forceFlag);
      SourceComponents.AddSourceCard(playerState, pluginHost, pluginConfig, modifier, composerImpl, changedFlags);
      return Unit.INSTANCE;
   }
}
