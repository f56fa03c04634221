package app.landing

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.melrelio.app.R
import com.melrelio.app.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application hosts the resources, so AppGlobal's start-up work stays out of this test
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProviderCatalogResourcesTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun everyLandingProviderHasALabelAndAnIconAtItsNumericIds() {
        val specs = ProviderCatalog.mediaServers + ProviderCatalog.cloudProviders + ProviderCatalog.networkProviders
        assertEquals(10, specs.size)
        for (spec in specs) {
            assertEquals(spec.type, "string", context.resources.getResourceTypeName(spec.nameRes))
            assertTrue(spec.type, context.getString(spec.nameRes).isNotBlank())
            assertEquals(spec.type, "drawable", context.resources.getResourceTypeName(spec.iconRes))
            assertNotNull(spec.type, context.getDrawable(spec.iconRes))
        }
    }

    @Test
    fun mainLayoutInflatesWithTheAppTheme() {
        val themed = ContextThemeWrapper(context, R.style.Theme_MelreLio)
        val binding = ActivityMainBinding.inflate(LayoutInflater.from(themed))
        assertNotNull(binding.bottomNavigation)
        assertNotNull(binding.navHostFragment)
    }
}
