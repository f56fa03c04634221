/*
 * A shared stateless predicate that tests whether an object is a TextView.
 */
package com.melrelio.app.ui.player;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TextViewFilterAlt implements Function1<Object, Boolean> {
    public static final TextViewFilterAlt INSTANCE = new TextViewFilterAlt();

    @Override
    public final Boolean invoke(Object view) {
        // Subclasses such as EditText and Button also match, and null returns false.
        return view instanceof TextView;
    }
}
