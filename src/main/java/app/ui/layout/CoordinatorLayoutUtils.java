/*
 * Records a CoordinatorLayout's styleable attribute data through
 * View.saveAttributeDataForStyleable, using the library's coordinatorLayoutStyle attribute as the
 * default style attribute.
 */
package app.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Utility for saving styleable attributes in CoordinatorLayout.
 */
public abstract class CoordinatorLayoutUtils {

    /**
     * Pass the same attrs array, AttributeSet and TypedArray that were used to read the styled
     * attributes. The trailing 0 means no default style resource, and the View method needs API 29
     * or newer.
     */
    public static void saveStyleableAttributes(
            CoordinatorLayout coordinatorLayout,
            Context context,
            int[] attrs,
            AttributeSet attributeSet,
            TypedArray typedArray) {
        
        // Default style attribute resource id
        coordinatorLayout.saveAttributeDataForStyleable(
                context,
                attrs,
                attributeSet,
                typedArray,
                androidx.coordinatorlayout.R.attr.coordinatorLayoutStyle,
                0
        );
    }
}
