/*
 * Function0 with two roles chosen by kind. Kind 0 finishes the PlayerActivity and returns Unit.
 * Any other kind returns the HomeFragment's SharedPreferences named "home_source_pane", opened in
 * mode 0 (MODE_PRIVATE).
 */
package com.melrelio.app.ui.player;

import com.melrelio.app.ui.home.rec.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinishOrPrefsSupplier implements Function0 {
    public final int kind;

    public final Object target;

    public ActivityFinishOrPrefsSupplier(int kind, Object appCompatActivity) {
        this.kind = kind;
        this.target = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int i = PlayerActivity.INITIAL_FLAG;
                ((PlayerActivity) this.target).finish();
                return Unit.INSTANCE;
            default:
                // requireContext throws IllegalStateException if the fragment is not attached when
                // this runs.
                return ((HomeFragment) this.target).requireContext().getSharedPreferences("home_source_pane", 0);
        }
    }
}
