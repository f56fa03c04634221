/*
 * Body of a Compose disposable effect that wires a start-activity-for-result launcher into the
 * given registry under the given key. Results delivered through the registry go to a ResultHandler
 * built over resultState, so a composable reading that state sees them. The launcher the registry
 * returns is stored in the shared holder, and the disposal object is built around that same
 * holder, so launching and later disposal both go through whatever launcher the holder currently
 * has.
 */
package app.callbacks2;

import app.json.support.ResultHandler;

import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.compose.ActivityResultRegistryKt$rememberLauncherForActivityResult$lambda$8$lambda$7$$inlined$onDispose$1;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistry$register$3;
import androidx.activity.result.contract.ActivityResultContracts$StartActivityForResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class LauncherEffect implements Function1 {
    public final ActivityResultLauncherHolder launcherHolder;
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContracts$StartActivityForResult contract;
    public final MutableState resultState;

    public LauncherEffect(ActivityResultLauncherHolder launcherHolder, ActivityResultRegistry registry, String key,
            ActivityResultContracts$StartActivityForResult contract, MutableState resultState) {
        this.launcherHolder = launcherHolder;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.resultState = resultState;
    }

    // Registers the launcher when the effect enters and hands back the disposal handle.
    @Override
    public final Object invoke(Object obj) {
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        ResultHandler resultHandler = new ResultHandler(1, resultState);
        ActivityResultContracts$StartActivityForResult resultContract = contract;
        ActivityResultRegistry$register$3 launcher = registry.register(key, resultContract, resultHandler);
        ActivityResultLauncherHolder activityResultLauncherHolder = launcherHolder;
        // This must run before the disposal object is returned, so calls made through the holder
        // reach the registration just made, not a missing or stale launcher.
        activityResultLauncherHolder.setLauncher(launcher);
        return new ActivityResultRegistryKt$rememberLauncherForActivityResult$lambda$8$lambda$7$$inlined$onDispose$1(activityResultLauncherHolder);
    }
}
