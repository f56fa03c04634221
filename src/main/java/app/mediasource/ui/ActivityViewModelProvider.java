/*
 * Supplies a ViewModel-related object for an activity, chosen by kind. Kind 0 returns an
 * appearance activity's ViewModelStore; any other kind returns a feedback activity's default
 * creation extras.
 */
package app.mediasource.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.settings.FeedbackActivity;
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelProvider implements Function0 {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityViewModelProvider(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast must match kind: passing a different activity type than kind expects throws
        // ClassCastException on invoke.
        switch (this.kind) {
            case 0:
                return ((MediaServerAppearanceActivity) this.activity).getViewModelStore();
            default:
                return ((FeedbackActivity) this.activity).getDefaultViewModelCreationExtras();
        }
    }
}
