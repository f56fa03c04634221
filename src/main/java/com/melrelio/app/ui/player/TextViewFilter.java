/*
 * Stateless predicate, shared through INSTANCE, that returns true for a TextView or any subclass
 * and false for null or anything else.
 */
package com.melrelio.app.ui.player;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TextViewFilter implements Function1 {
    public static final TextViewFilter INSTANCE = new TextViewFilter();

    @Override
    public final Object invoke(Object view) {
        return Boolean.valueOf(view instanceof TextView);
    }
}
