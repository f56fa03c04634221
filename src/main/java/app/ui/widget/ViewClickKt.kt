/*
 * DistanceAndFlags stores the float's raw bits in the high 32 bits and the flags in bits 0 and 1.
 * For example, (1f, true, true) gives 0x3F80000000000003.
 */
package app.ui.widget

import android.view.View
import android.view.ViewParent

/** 把距离（高 32 位，float 原始位）和两个标志位（低 2 位）打包进一个 Long。 */
fun DistanceAndFlags(distance: Float, firstFlag: Boolean, secondFlag: Boolean = false): Long =
    ((if (firstFlag) 1L else 0L) or (if (secondFlag) 2L else 0L)) and 0xffffffffL or
        (distance.toRawBits().toLong() shl 32)

/**
 * 给 View 绑主点击。若 View 的父链中有 NavigationToolbar，改走它的
 * setNavigationOnClickListener；否则直接 setOnClickListener。
 */
fun bindClickById(root: View, id: Int, action: () -> Unit) {
    // If no view has this id, the function returns silently and binds nothing.
    val view = root.findViewById<View>(id) ?: return
    var parent: ViewParent? = view.parent
    // Walks up the ancestors while they are Views. The first NavigationToolbar found receives the
    // action, and the view itself gets no listener in that case.
    while (parent is View) {
        if (parent is NavigationToolbar) {
            parent.setNavigationOnClickListener { action() }
            return
        }
        parent = parent.parent
    }
    view.setOnClickListener { action() }
}
