/*
 * Singleton predicate that returns Boolean true when the argument is a TextView or a subclass, and
 * false for null or any other object.
 */
package com.melrelio.app.ui.player;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TextViewMatcher implements Function1 {
    public static final TextViewMatcher INSTANCE = new TextViewMatcher();

    @Override
    public final Object invoke(Object view) {
        return Boolean.valueOf(view instanceof TextView);
    }
}
