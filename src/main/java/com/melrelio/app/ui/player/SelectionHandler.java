/*
 * One-argument handler whose kind picks its use. Kind 0 runs the action at a given index in a list
 * of pairs; any other kind shows a home-screen message and then clears it.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;

import com.melrelio.app.ui.home.rec.HomeFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final  class SelectionHandler implements Function1 {
    public final int kind;
    public final Object target;
    @Override
    public final Object invoke(Object obj) {
        Object target = this.target;
        switch (kind) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                int i = PlayerActivity.INITIAL_INDEX;
                ((Function0) ((Pair) ((List) target).get(intValue)).getSecond()).invoke();
                return Unit.INSTANCE;
            default:
                String message = (String) obj;
                if (message != null) {
                    HomeFragment homeFragment = (HomeFragment) target;
                    Toast.makeText(homeFragment.requireContext(), message, 1).show();
                    // After the long toast, the stored message is set to null. A null message is
                    // skipped by the check above.
                    homeFragment.getViewModel().getMessage().setValue(null);
                }
                return Unit.INSTANCE;
        }
    }
    public SelectionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
