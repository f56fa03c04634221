/*
 * Wraps several unrelated no-argument actions behind one function type. The constructor fixes kind
 * and target, and invoke casts target to the type that kind expects before calling the matching
 * companion helper. Any kind other than 0 to 3 falls through to the MutableState case, so an
 * unexpected kind does not fail in the when itself; it fails as a ClassCastException when target
 * is of another type. The result type depends on the branch: Boolean, a view-model factory, Unit
 * or LayoutCoordinates.
 */
package app.ui.actions

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import app.feed.CacheHolder
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.SetFlagStateUpdate

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on. Takes no argument.
 */
class SwitchedThunk(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode)
            1 -> lambda1(target as FragmentActivity)
            2 -> lambda2(target as PlayerActivity)
            3 -> lambda3(target as app.feed.CacheHolder)
            else -> lambda4(target as MutableState<*>)
        }
    }

    companion object {
        /**
         * Returns true whenever the delegated call returns normally, so the caller always sees
         * this action as handled.
         */
        private fun lambda0(semanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode): Boolean {
            CoreTextFieldSemanticsModifierNode.e(semanticsModifierNode)
            return true
        }

        private fun lambda1(activity: FragmentActivity): SavedStateViewModelFactory {
            // The factory gets the activity's application, the activity itself as saved-state
            // owner, and the launching intent's extras as default arguments; a null intent gives
            // null defaults instead of an exception.
            return SavedStateViewModelFactory(
                activity.application,
                activity,
                activity.intent?.extras
            )
        }

        // Switches between sensor portrait and sensor landscape.
        private fun lambda2(playerActivity: PlayerActivity) {
            // Any orientation other than landscape, including an undefined one, leads to sensor
            // landscape; the sensor variants still let the device rotate within the chosen
            // orientation.
            playerActivity.requestedOrientation =
                if (playerActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                else
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            // The view model is told only after the new orientation has been requested, and the
            // flag update is applied before onOrientationToggled runs.
            val vm = playerActivity.viewModel
            vm.updateUiState(SetFlagStateUpdate())
            vm.onOrientationToggled()
        }

        private fun lambda3(cacheHolder: app.feed.CacheHolder) {
            // Submits the value from c_2 with argument 1 to the holder, and the caller receives
            // Unit.
            cacheHolder.submit(kotlinx.coroutines.debug.internal.c_2(1))
        }

        private fun lambda4(mutableState: MutableState<*>): androidx.compose.ui.layout.LayoutCoordinates {
            // checkNotNull throws IllegalStateException when the state holds null, so this must
            // run only after coordinates have been stored; a non-null value of another type fails
            // the cast instead.
            return checkNotNull(mutableState.value as LayoutCoordinates?)
        }
    }
}
