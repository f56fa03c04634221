package app.model

import android.os.Bundle
import android.os.Parcel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Screens hand a source to the next one as a Parcelable extra
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerSourceParcelTest {

    private fun roundTrip(source: PlayerSource): PlayerSource {
        val parcel = Parcel.obtain()
        try {
            Bundle().apply { putParcelable("source", source) }.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val bundle = Bundle.CREATOR.createFromParcel(parcel)
            bundle.classLoader = PlayerSource::class.java.classLoader
            @Suppress("DEPRECATION")
            return bundle.getParcelable("source")!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun everyFieldSurvivesTheTrip() {
        val source = PlayerSource(id = "s1", name = "Den", type = "emby", authToken = "{}", userInfo = "u", userId = "42",
            connectConfig = "{\"host\":\"127.0.0.1\"}", order = 3, createAt = Date(1000), deduplicatedDate = Date(2000))

        assertEquals(source, roundTrip(source))
    }

    @Test
    fun missingOptionalFieldsStayMissing() {
        val back = roundTrip(PlayerSource(id = "s2", type = "webdav", createAt = null))

        assertNull(back.name)
        assertNull(back.userId)
        assertNull(back.connectConfig)
        assertNull(back.createAt)
        assertNull(back.deduplicatedDate)
        assertEquals("webdav", back.type)
    }
}
