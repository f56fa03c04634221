/*
 * Checks PlaylistParser.applyBottomInsetPadding on a bare FrameLayout: once it is applied,
 * system-bar insets must raise the bottom padding without changing the other sides, and children
 * must not be clipped to the padding.
 */
package app.ui.widget

import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import app.data.store.PlaylistParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application hosts the view, so AppGlobal's start-up work stays out of this test
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomInsetPaddingTest {

    @Test
    fun systemBarInsetIsAddedToTheOriginalBottomPaddingOnce() {
        val view = FrameLayout(ApplicationProvider.getApplicationContext())
        view.setPadding(1, 2, 3, 10)

        PlaylistParser.applyBottomInsetPadding(view)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 30))
            .build()
        ViewCompat.dispatchApplyWindowInsets(view, insets)
        // Dispatching the same insets twice must give 10 + 30 = 40, not 70, because the inset is
        // added to the padding the view had at setup, not to its current padding.
        ViewCompat.dispatchApplyWindowInsets(view, insets)

        assertFalse(view.clipToPadding)
        assertEquals(40, view.paddingBottom)
        assertEquals(1, view.paddingLeft)
    }
}
