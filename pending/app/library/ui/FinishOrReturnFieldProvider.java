/*
 * One Function0 serves two activities, with kind choosing the behavior: kind 0 finishes a
 * LibrarySourcePickerActivity and returns Unit, and any other kind returns the viewModelFactory
 * field of an IptvActivity.
 */
package app.library.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity;
import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishOrReturnFieldProvider implements Function0 {
    public final int kind;
    public final AppCompatActivity activity;

    public FinishOrReturnFieldProvider(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity appCompatActivity = this.activity;

        switch (this.kind) {
            case 0:
                int noId = LibrarySourcePickerActivity.NO_ID;
                ((LibrarySourcePickerActivity) appCompatActivity).finish();
                return Unit.INSTANCE;
            // The cast assumes that an activity passed with a nonzero kind is an IptvActivity; a
            // mismatched pair fails with ClassCastException when invoked.
            default:
                return ((IptvActivity) appCompatActivity).viewModelFactory;
        }
    }
}
