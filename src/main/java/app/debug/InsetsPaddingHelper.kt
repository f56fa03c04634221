/*
 * Companion helpers for window insets. applyInsetsPadding saves the app bar's top padding and each
 * content view's bottom padding, installs an AppBarInsetsListener on the root built from them,
 * then requests insets so padding is applied at once. getPhoneWindow finds the Window behind a
 * view's root through WindowSpy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.debug

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import io.sentry.android.replay.WindowSpy

abstract class InsetsPaddingHelper : ViewPropertyAnimatorListener {
    override fun onAnimationCancel(view: View) {}

    override fun onAnimationStart(view: View) {}

    companion object {
        @JvmStatic
        fun getPhoneWindow(view: View): Window? = WindowSpy.pullWindow(view.rootView)

        @JvmStatic
        fun applyInsetsPadding(root: View, appBar: View, vararg contentViews: View) {
            // Copied so later changes to the caller's array don't change which views get padded.
            val views = contentViews.copyOf()
            val baseTop = appBar.paddingTop
            // Remember each view's own bottom padding so insets are added on top of it
            val paddingBottoms = LinkedHashMap<View, Int>()
            for (view in views) {
                paddingBottoms[view] = view.paddingBottom
            }
            ViewCompat.setOnApplyWindowInsetsListener(root, AppBarInsetsListener(appBar, baseTop, views, 0, paddingBottoms))
            ViewCompat.requestApplyInsets(root)
        }
    }
}
