/*
 * Function0 that supplies a ViewModel-related object from one of two activity types, chosen by an
 * int kind, for use as a lazy provider.
 */
package app.library.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelCreationExtrasProvider implements Function0 {
    public final AppCompatActivity activity;
    /**
     * Selects the branch in invoke, and only the value 0 is treated differently.
     */
    public final int kind;

    public ViewModelCreationExtrasProvider(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns the MelreLioLibraryActivity's default creation extras. Any other kind
        // returns the GeneralSettingsActivity's ViewModelStore; a mismatched activity throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                // The activity passed to the constructor must match this branch's expected type.
                return ((MelreLioLibraryActivity) this.activity).getDefaultViewModelCreationExtras();
            default:
                return ((GeneralSettingsActivity) this.activity).getViewModelStore();
        }
    }
}
