package testing

import android.content.Context
import android.widget.EditText
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.plugins.InstalledPlayerPlugin
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.ui.player.plugins.PluginFile
import com.melrelio.app.ui.player.plugins.PluginPackage
import java.io.File
import java.security.MessageDigest
import java.util.Locale

// Installs the stand-in player engines (stubs/app/com/melrelio/player, stubs/engine) behind the catalog's signature
// check, where the installer leaves a verified engine: the engine APK in the app's engine store and the installed
// component in the cache PlayerPlugins.create loads from. Nothing signs a catalog: the check stays in force, so the
// engine updates screen (getInstalledComponent) finds no installed engine.
object PlayerEngines {
    private const val FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

    fun install(context: Context, vararg kinds: PlayerEngineKind = arrayOf(PlayerEngineKind.EXO, PlayerEngineKind.MPV)) {
        kinds.forEach { installOne(context, it) }
    }

    private fun installOne(context: Context, kind: PlayerEngineKind): InstalledPlayerPlugin {
        val engine = kind.name.lowercase(Locale.ROOT)
        val abi = PlayerPlugins.abi(kind)
        val folder = File(context.noBackupFilesDir, "player-engines/$engine/$abi/standin").apply { mkdirs() }
        val apk = File(folder, "engine.apk")
        if (!apk.isFile) {
            // the package names the engine's resources too: PluginContext looks its theme up under it
            val manifest = File(folder, "AndroidManifest.xml")
            manifest.writeText(File("stubs/engine/AndroidManifest.xml").readText().replace("com.melrelio.player.engine", "com.melrelio.player.$engine"))
            val process = ProcessBuilder(
                "aapt", "package", "-f", "-M", manifest.absolutePath, "-S", "stubs/engine/res", "-I", FRAMEWORK, "-F", apk.absolutePath,
            ).redirectErrorStream(true).start()
            val output = process.inputStream.bufferedReader().readText()
            check(process.waitFor() == 0) { "aapt failed: $output" }
        }
        val sha = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        val entryPoint = "com.melrelio.player.$engine." + engine.replaceFirstChar { it.uppercase(Locale.ROOT) } + "Factory"
        val descriptor = PluginPackage(
            engine, "standin", abi, 1, 26, entryPoint, "", apk.length(), sha,
            mapOf("engine.apk" to PluginFile(apk.length(), sha)), 2026110401L, 0L, null, null,
        )
        return PlayerPlugins.runtime.cacheIfAbsent(engine, abi, InstalledPlayerPlugin(folder, descriptor))
    }

    /** From the start, as a user does: Home -> "Play a link", the [url] typed in, OK; returns the player it opened. */
    fun playLink(url: String): PlayerActivity {
        val main = AppHarness.startMain()
        AppHarness.click("Play a link")
        AppHarness.windowRoots().flatMap { AppHarness.allViews(it) }.filterIsInstance<EditText>().last().setText(url)
        AppHarness.click("OK")
        return AppHarness.follow<PlayerActivity>(main.get()).get()
    }
}
