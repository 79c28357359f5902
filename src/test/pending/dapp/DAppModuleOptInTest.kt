package dapp

import android.app.Application
import android.preference.PreferenceManager
import app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The measurement starts nothing unless the user opted in and the setting is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DAppModuleOptInTest {

    @Test
    fun withoutOptInNothingStarts() {
        val app = RuntimeEnvironment.getApplication()
        // The stored agreement is read as AppPreferences loads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("measurementOptIn", false).putBoolean("qualityMeasurementDispFlag", true).commit()
        val module = DAppModule(app, Any())

        assertFalse(AppPreferences.getInstance(app).measurementOptIn)
        assertFalse(module.start(0))
        // Neither methodA nor methodC was started.
        assertEquals(3, module.schedulerStatus)
        assertEquals(3, module.methodBStatus)
    }
}
