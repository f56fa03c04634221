/*
 * Builds the view for an AndroidView host. It inflates fragment_master_detail, or, with no
 * activity, makes an empty FrameLayout with the details_fragment id, then wraps the result full
 * size in an EscapableFrameLayout.
 */
package app.player.ui

import android.content.Context

import androidx.fragment.app.FragmentActivity

class FocusContainerFactory(private val activity: FragmentActivity?) : (Context) -> android.view.ViewGroup {
    override fun invoke(context: Context): android.view.ViewGroup {
        // Inflating with a null root and no attach drops the layout's root params, which is why
        // full-size params are supplied when the view is added below.
        val view = activity?.layoutInflater?.inflate(R.layout.fragment_master_detail, null, false)
                ?: android.widget.FrameLayout(context).apply {
                    id = R.id.details_fragment
                }

        return EscapableFrameLayout(context).apply {
            addView(
                    view,
                    android.widget.FrameLayout.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    )
            )
        }
    }
}
