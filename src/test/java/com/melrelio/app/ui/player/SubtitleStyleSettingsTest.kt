package com.melrelio.app.ui.player

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.support.SupportUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The player settings screen saves a picked background through SupportUtils.applySubtitleStyle and
// shows SupportUtils.getSecondaryLabels(context)[style.background.ordinal] for the loaded style.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubtitleStyleSettingsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun everyBackgroundIsSavedReadBackAndHasALabel() {
        val labels = SupportUtils.getSecondaryLabels(context)
        for (background in SubtitleBackground.entries) {
            var refreshed = false
            SupportUtils.applySubtitleStyle(context, { refreshed = true }, PlayerSubtitleStyle(size = 60, background = background))
            val loaded = SubtitleSettings.loadSubtitleStyle(context)
            assertTrue(refreshed)
            assertEquals(background, loaded.background)
            assertTrue(background.name, labels[loaded.background.ordinal].isNotBlank())
        }
        // An unknown stored name falls back to the default background
        SubtitleSettings.getSubtitlePreferences(context).edit().putString("background", "GONE").commit()
        assertEquals(SubtitleBackground.OUTLINE, SubtitleSettings.loadSubtitleStyle(context).background)
    }
}
