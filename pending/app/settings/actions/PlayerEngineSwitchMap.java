/*
 * Builds integer tables in a static initializer so that switch statements over enum values can
 * branch on small case numbers. The field is published once the class loads.
 */
package app.settings.actions;

import com.melrelio.app.ui.player.PlayerEngineKind;
import com.melrelio.app.ui.player.plugins.PluginState;

// Ordinal lookup tables for switch statements over these enums.
public abstract class PlayerEngineSwitchMap {
    public static final int[] $SwitchMap$com$melrelio$app$ui$player$plugins$PluginState;

    static {
        int[] pluginStates = new int[PluginState.values().length];
        // Each entry is wrapped in a try block so that a missing enum constant (NoSuchFieldError)
        // leaves that slot at 0 rather than failing class initialization.
        try {
            pluginStates[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PluginState state = PluginState.IDLE;
            pluginStates[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PluginState state = PluginState.IDLE;
            pluginStates[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PluginState state = PluginState.IDLE;
            pluginStates[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PluginState state = PluginState.IDLE;
            pluginStates[2] = 5;
        } catch (NoSuchFieldError e) {}
        // The published table is indexed by PlayerEngineKind ordinal. EXO maps to 1 and every
        // other kind stays 0, so a switch on it falls to its default branch.
        int[] engineKinds = new int[PlayerEngineKind.values().length];
        try {
            engineKinds[PlayerEngineKind.EXO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$melrelio$app$ui$player$plugins$PluginState = engineKinds;
    }
}
