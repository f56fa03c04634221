/*
 * Starts the picker flow with a job-launching follow-up. Each invocation builds a LaunchJobAction
 * from the coroutine scope, repository and flag state. It then passes that, with the captcha
 * controller, result launcher, context and permission state, to PickerLauncher.launchPicker.
 * Unlike DismissAndLaunchAction2, it touches no dialog state before launching and keeps nothing
 * between invocations.
 */
package app.ui.callbacks2;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import app.account.CatalogAccountService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import model.DetailHolder;

public final class LaunchWithScopeAction implements Function0 {
    public final CoroutineScope scope;
    public final DetailHolder repository;
    public final MutableState flagState;
    public final CatalogAccountService config;
    public final ManagedActivityResultLauncher pickerLauncher;
    public final Context context;
    public final MutableState permissionState;

    public LaunchWithScopeAction(CoroutineScope scope, DetailHolder repository, MutableState flagState, CatalogAccountService config, ManagedActivityResultLauncher pickerLauncher, Context context, MutableState permissionState) {
        this.scope = scope;
        this.repository = repository;
        this.flagState = flagState;
        this.config = config;
        this.pickerLauncher = pickerLauncher;
        this.context = context;
        this.permissionState = permissionState;
    }

    @Override
    public final Object invoke() {
        DetailHolder detailHolder = this.repository;
        MutableState flag = this.flagState;
        CoroutineScope coroutineScope = this.scope;
        // A new follow-up is created on each call, so every launch gets its own LaunchJobAction
        // bound to the captured scope, repository and flag.
        LaunchJobAction launchJobAction = new LaunchJobAction(coroutineScope, detailHolder, flag);
        CatalogAccountService captchaController = this.config;
        ManagedActivityResultLauncher managedActivityResultLauncher = this.pickerLauncher;
        Context context = this.context;
        MutableState permission = this.permissionState;
        PickerLauncher.launchPicker(captchaController, managedActivityResultLauncher, context, permission, launchJobAction);
        return Unit.INSTANCE;
    }
}
