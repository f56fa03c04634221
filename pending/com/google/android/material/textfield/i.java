/*
 * Click listener that holds a DropdownMenuEndIconDelegate and, on each click, passes it to that
 * class's static method f; the clicked view is not used.
 */
package com.google.android.material.textfield;

import android.view.View;

public final class i implements View.OnClickListener {
    public final DropdownMenuEndIconDelegate a;

    public i(DropdownMenuEndIconDelegate dropdownMenuEndIconDelegate) {
        this.a = dropdownMenuEndIconDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DropdownMenuEndIconDelegate.f(this.a);
    }
}
