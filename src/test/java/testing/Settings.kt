package testing

import android.content.Context
import androidx.test.core.app.ApplicationProvider

/**
 * Points the app at a stand-in before the app reads its settings: "file/key" is a SharedPreferences value,
 * any other name a system property (the form a stand-in's settings() gives them in).
 */
fun applySettings(settings: Map<String, String>) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    for ((name, value) in settings) {
        if ('/' in name) {
            val (file, key) = name.split('/', limit = 2)
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit()
        } else {
            System.setProperty(name, value)
        }
    }
}
