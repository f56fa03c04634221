/*
 * Installs, loads and updates downloadable player engine components. Installation runs a
 * PluginInstaller inside the caller's coroutine scope. create then loads the installed APK through
 * a class loader cached per kind, builds resources from it and instantiates the component's
 * PlayerPluginFactory. Update work runs on a process-wide IO scope through one lazily built
 * EngineComponentUpdater, whose state is mirrored into updateStatus once refreshUpdateStatus has
 * been called.
 */
package com.melrelio.app.ui.player.plugins

import android.content.Context
import android.os.Build
import android.os.Process
import androidx.annotation.Keep
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.ui.player.PlayerPluginFactory
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

@Keep
object PlayerPlugins {
    /**
     * There is one Mutex per engine kind, and the map is handed to the updater.
     */
    internal val mutexes = PlayerEngineKind.entries.associateWith { Mutex() }
    private val scope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO,
    )
    private val started = AtomicBoolean()
    internal val runtime = PluginEngineCache()
    /**
     * Class loaders are cached per kind and reused by every later create call for that kind.
     */
    private val loaders = mutableMapOf<PlayerEngineKind, ClassLoader>()

    @Volatile
    private var updater: EngineComponentUpdater? = null

    /**
     * For example, a 64-bit process on a device listing arm64-v8a and armeabi-v7a gets arm64-v8a,
     * while a device listing only x86 ABIs throws IllegalStateException. EXO skips the check and
     * returns any.
     */
    fun abi(kind: PlayerEngineKind): String {
        if (kind == PlayerEngineKind.EXO) return "any"
        val supported = if (Process.is64Bit()) Build.SUPPORTED_64_BIT_ABIS else Build.SUPPORTED_32_BIT_ABIS
        return supported.firstOrNull { it == "arm64-v8a" || it == "armeabi-v7a" }
            ?: error("No compatible player component for this device")
    }

    suspend fun install(
        context: Context,
        kind: PlayerEngineKind,
        progress: (Long, Long) -> Unit,
    ): InstalledPlayerPlugin = acquire(context, kind, progress, false)

    /**
     * This matches install except that the installer is told to pin the component for playback.
     */
    internal suspend fun prepareForPlayback(
        context: Context,
        kind: PlayerEngineKind,
        progress: (Long, Long) -> Unit,
    ): InstalledPlayerPlugin = acquire(context, kind, progress, true)

    suspend fun isInstalled(context: Context, kind: PlayerEngineKind): Boolean =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            IsInstalledCoroutine(context, kind)()
        }

    private suspend fun acquire(
        context: Context,
        kind: PlayerEngineKind,
        progress: (Long, Long) -> Unit,
        pinForPlayback: Boolean,
    ): InstalledPlayerPlugin {
        // coroutineScope ties any coroutines the installer starts to this call, so cancelling the
        // caller cancels them too.
        return kotlinx.coroutines.coroutineScope {
            PluginInstaller(context, kind, progress, pinForPlayback).install(this)
        }
    }

    fun create(
        context: Context,
        kind: PlayerEngineKind,
        plugin: InstalledPlayerPlugin,
    ): PlayerEngine {
        val engineScope = kind.name.lowercase()
        // The scope key is the lowercase enum name, so EXO becomes exo.
        val entry = runtime.cacheIfAbsent(engineScope, abi(kind), plugin)
        val loader = loaders.getOrPut(kind) {
            PluginClassLoader(
                File(entry.directory, "engine.apk").absolutePath,
                null,
                File(entry.directory, "lib").absolutePath,
                context.classLoader,
            )
        }
        val packageInfo = context.packageManager.getPackageArchiveInfo(
            File(entry.directory, "engine.apk").absolutePath,
            0,
        ) ?: error("Invalid player component APK")
        val appInfo = packageInfo.applicationInfo ?: error("Invalid player component APK")
        // Pointing both source dirs at the component APK lets getResourcesForApplication read
        // resources from that file.
        appInfo.sourceDir = File(entry.directory, "engine.apk").absolutePath
        appInfo.publicSourceDir = appInfo.sourceDir
        val resources = context.packageManager.getResourcesForApplication(appInfo).apply {
            updateConfiguration(context.resources.configuration, context.resources.displayMetrics)
        }
        val environment = PluginContext(context, resources, loader, appInfo.packageName)
        // The entry point class needs a no-argument constructor and must implement
        // PlayerPluginFactory, otherwise reflection or the cast throws.
        val factory =
            loader.loadClass(entry.descriptor.entryPoint).getDeclaredConstructor().newInstance() as PlayerPluginFactory
        return factory.create(environment)
    }

    fun startUpdates(context: Context) {
        // Only the first call launches the updater refresh, and later calls do nothing.
        if (started.compareAndSet(false, true)) scope.launch { RefreshUpdaterCoroutine(context)() }
    }

    private val statuses = MutableStateFlow<List<PlayerPluginStatus>>(emptyList())
    private val mirroring = AtomicBoolean()

    /** Each engine's status; follows the updater's state from the first refreshUpdateStatus on. */
    internal val updateStatus: StateFlow<List<PlayerPluginStatus>> = statuses

    /**
     * Every call launches a component inspection, but the mirror from updateState into statuses
     * starts only once.
     */
    internal fun refreshUpdateStatus(context: Context) {
        scope.launch { InspectComponentsCoroutine(context)() }
        if (mirroring.compareAndSet(false, true)) {
            scope.launch { updateState(context).collect { statuses.value = PlayerPluginStatus.from(it) } }
        }
    }

    internal fun downloadUpdate(context: Context, kind: PlayerEngineKind) {
        scope.launch { ComponentUpdateCoroutine(context, kind)() }
    }

    internal fun checkUpdates(context: Context) {
        scope.launch { ForceUpdateCoroutine(context)() }
    }

    internal fun updateState(context: Context) = updater(context).stateFlow

    /**
     * The updater is built once under the object's lock and keeps only the application context.
     * Its store lambda creates a new PlayerComponentManager each time it runs.
     */
    @Synchronized
    internal fun updater(context: Context): EngineComponentUpdater =
        updater ?: context.applicationContext.let { applicationContext ->
            EngineComponentUpdater(
                { store(applicationContext) },
                runtime,
                ::abi,
                Build.VERSION.SDK_INT,
                mutexes,
            )
        }.also { updater = it }

    /**
     * Components live under noBackupFilesDir/player-engines, and a new HttpPluginTransport is used
     * unless a host is passed in.
     */
    internal fun store(context: Context, host: PluginHost = HttpPluginTransport()) =
        PlayerComponentManager(File(context.noBackupFilesDir, "player-engines"), host)
}
