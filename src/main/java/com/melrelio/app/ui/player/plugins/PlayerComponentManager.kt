/*
 * Downloads, verifies and activates signed native player engine packages for each engine and ABI
 * under a root directory, and finds one that is already installed. Every catalog is a JSON
 * envelope whose base64 payload must verify against a built-in EC key before its packages are
 * read; a package is then picked by engine, ABI, host version and device API level, highest
 * revision first. An install runs under an exclusive file lock for its (engine, abi): the archive
 * is downloaded with resume to pending.part, hash-checked, unpacked into a staging folder, renamed
 * to a version folder and named in the active file. A lookup rescans the version folders,
 * re-verifies each folder's own catalog.json and every file hash, and returns the first candidate
 * that passes.
 */
package com.melrelio.app.ui.player.plugins

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.URI
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.ZipFile
import yun115.PanFileUtils.Companion.computeSha256
import yun115.PanFileUtils.Companion.copyVerified
import yun115.PanFileUtils.Companion.readLimited
import yun115.PluginPriorityComparator

/**
 * Keeps one directory per engine and ABI under root and reaches the network only through
 * host.openStream.
 */
internal class PlayerComponentManager(
    private val root: File,
    private val host: PluginHost
) {
    private val gson = Gson()

    /**
     * Resolve the active engine component for `(engine, abi)` AND download it
     * if it isn't already active.
     *
     * `apiLevel` is the Android API level of this device
     * (Build.VERSION.SDK_INT) so the manager can pick the highest-revision
     * compatible component.
     */
    @Synchronized
    fun ensureInstalled(
        engine: String,
        abi: String,
        apiLevel: Int,
        progress: (Long, Long) -> Unit,
        checkCancelled: () -> Unit
    ): InstalledPlayerPlugin {
        // If a verified compatible component is already installed, it is returned without any
        // network access. Otherwise the stable channel catalog is fetched and installed with no
        // pinned version, so its highest compatible revision wins.
        return withInstallLock(engine, abi, checkCancelled) { target ->
            getInstalledComponent(apiLevel, engine, abi, checkCancelled)?.let { return@withInstallLock it }
            val catalog = fetchStableCatalog()
            installComponent(target, catalog, engine, abi, apiLevel, progress, checkCancelled, null)
        }
    }

    /**
     * Installs from catalog bytes supplied by the caller. They must pass the same update rules as
     * a fetched catalog, so every package needs a positive revision and an absolute HTTPS URL.
     */
    @Synchronized
    fun installSignedCatalog(
        signed: ByteArray,
        engine: String,
        abi: String,
        apiLevel: Int,
        progress: (Long, Long) -> Unit,
        checkCancelled: () -> Unit
    ): InstalledPlayerPlugin = withInstallLock(engine, abi, checkCancelled) { target ->
        validateUpdateCatalog(signed)
        installComponent(target, signed, engine, abi, apiLevel, progress, checkCancelled, null)
    }

    /**
     * Always reads the stable channel catalog from offset 0. It is rejected before it is returned
     * if its signature or its update rules fail.
     */
    internal fun fetchStableCatalog(): ByteArray {
        val url = buildCatalogUrl(PLAYER_COMPONENT_UPDATE_BASE_URL)
        val catalog = host.openStream(url, 0).input.use { input ->
            input.readLimited().also { validateUpdateCatalog(it) }
        }
        return catalog
    }

    /**
     * Brings file up to component.size bytes, resuming from what is already on disk, and accepts
     * it only if its SHA-256 equals the declared hash.
     */
    private fun downloadComponent(
        file: File,
        url: String,
        component: PluginPackage,
        progress: (Long, Long) -> Unit,
        checkCancelled: () -> Unit
    ) {
        checkCancelled()
        // A partial file from an earlier interrupted call is the resume point; a missing file
        // starts at 0.
        val existing = if (file.isFile) file.length() else 0L
        progress(existing, component.size)
        // When the file already has the full size, no request is made, but the hash check below
        // still runs.
        if (existing < component.size) {
            val stream = host.openStream(url, existing)
            // The server either resumes at the requested offset or starts over from zero.
            var offset = stream.offset
            stream.input.use { input ->
                require(offset == existing || offset == 0L)
                stream.total?.let { require(it == component.size) }
                // Offset 0 truncates the file so that a restarted stream overwrites the stale
                // partial bytes instead of appending to them.
                FileOutputStream(file, offset > 0).use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        checkCancelled()
                        val read = input.read(buffer)
                        if (read < 0) break
                        offset += read
                        // The file is deleted as soon as the running count passes the declared
                        // size, so an oversized download never stays on disk to be resumed.
                        if (offset > component.size) {
                            file.delete()
                            throw IOException("Player component exceeds declared size")
                        }
                        output.write(buffer, 0, read)
                        progress(offset, component.size)
                    }
                }
            }
            // A stream that ends early keeps its partial file, and the next call resumes from it.
            if (offset != component.size) throw IOException("Incomplete player component")
        }
        checkCancelled()
        // On a mismatch the file is deleted, so the next attempt downloads from zero rather than
        // resuming corrupt bytes.
        if (file.computeSha256(checkCancelled) != component.sha256) {
            file.delete()
            throw IOException("Player component checksum mismatch")
        }
    }

    /**
     * Must run inside withInstallLock, because it rewrites the pending files, the version folders
     * and the active pointer of target.
     */
    private fun installComponent(
        target: File,
        catalogBytes: ByteArray,
        engine: String,
        abi: String,
        apiLevel: Int,
        progress: (Long, Long) -> Unit,
        checkCancelled: () -> Unit,
        expectedVersion: String?
    ): InstalledPlayerPlugin {
        val component = findCompatibleComponent(catalogBytes, engine, abi, apiLevel, expectedVersion)
        // latestRevision is at least 2026110401 and at least the highest installed compatible
        // revision, so a catalog cannot move this engine/ABI back to an older revision.
        require(component.revision >= latestRevision(target, engine, abi, apiLevel)) { "Refusing a component downgrade" }
        // An installed package that shares the chosen version, or the same positive revision, must
        // have identical metadata, so a version or revision can never be republished with
        // different contents.
        listCompatibleCandidates(target, engine, abi, apiLevel).forEach { (_, installed) ->
            if (installed.version == component.version || (component.revision > 0 && installed.revision == component.revision)) {
                require(isSameComponent(installed, component)) { "Component version/revision is immutable" }
            }
        }
        val pendingPart = File(target, "pending.part")
        val pendingCatalog = File(target, "pending-catalog.json")
        // pending-catalog.json and pending-version describe the download left in pending.part. The
        // partial file is kept for resuming only when they name exactly the same package; an
        // unreadable or different record discards it.
        val resumable = runCatching {
            val pendingVersion = readPendingVersion(target)
            findCompatibleComponent(readCatalogBytes(pendingCatalog), engine, abi, apiLevel, pendingVersion)
        }.getOrNull()
        if (resumable == null || !isSameComponent(resumable, component)) pendingPart.delete()
        // The new package is recorded before downloading so that an interrupted download can be
        // resumed by a later call.
        pendingCatalog.writeBytes(catalogBytes)
        File(target, "pending-version").writeText(component.version)
        val catalogUrl = buildCatalogUrl(PLAYER_COMPONENT_BASE_URL)
        // A relative package URL is resolved against the versioned catalog URL. An absolute one,
        // as update catalogs require, is returned unchanged by URI.resolve, and the result must be
        // HTTPS.
        val componentUrl = URI(catalogUrl).resolve(component.url).toString().also(::validateSecureUrl)
        // The random dot-prefixed name cannot match idWithHashPattern, which needs an alphanumeric
        // first character, so scans never treat a staging folder as an installed version.
        val staging = File(target, ".install-${UUID.randomUUID()}").apply { mkdirs() }
        try {
            downloadComponent(pendingPart, componentUrl, component, progress, checkCancelled)
            val contents = File(staging, "contents").apply { mkdirs() }
            try {
                extractArchive(pendingPart, contents, component, checkCancelled)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                pendingPart.delete()
                pendingCatalog.delete()
                throw cause
            }
            // Each version folder carries its own signed catalog, which scanInstalledCandidates
            // re-verifies later to rebuild the package metadata.
            File(contents, "catalog.json").writeBytes(catalogBytes)
            checkCancelled()
            val versioned = File(target, component.version)
            // If a folder with this version already exists, the new copy gets a suffix of "@" plus
            // 32 hex digits taken from a random UUID with its dashes removed. That form matches
            // idWithHashPattern, and both folders remain.
            val destination = if (!versioned.exists()) versioned else {
                File(target, "${component.version}@${UUID.randomUUID().toString().replace("-", "")}")
            }
            check(!destination.exists())
            if (!contents.renameTo(destination)) throw IllegalStateException("Cannot install player component")
            // The folder name is written to active.tmp and then renamed onto active, rather than
            // active being written in place.
            val activeTmp = File(target, "active.tmp").apply { writeText(destination.name) }
            if (!activeTmp.renameTo(File(target, "active"))) throw IllegalStateException("Cannot activate player component")
            // This marker lets isEngineDownloaded answer without scanning folders.
            File(target, "downloaded").writeText("1")
            pendingPart.delete()
            pendingCatalog.delete()
            File(target, "pending-version").delete()
            return InstalledPlayerPlugin(destination, component)
        } finally {
            // On success, contents has already been renamed away, so this removes only the empty
            // staging folder; on failure it also removes any partly extracted files.
            staging.deleteRecursively()
        }
    }

    private fun extractArchive(
        source: File,
        targetDir: File,
        component: PluginPackage,
        checkCancelled: () -> Unit
    ) {
        // Unpacks exactly the declared files into targetDir and passes each entry's declared size
        // and SHA-256 to copyVerified.
        ZipFile(source).use { zip ->
            val entries = zip.entries().toList()
            // The set comparison rejects a missing or extra name. The count comparison rejects
            // duplicate entry names, which the set would collapse: for example, two entries both
            // named engine.apk give a set of size 1 but a count of 2.
            require(entries.map { it.name }.toSet() == component.files.keys && entries.size == component.files.size)
            entries.forEach { entry ->
                checkCancelled()
                val declared = component.files.getValue(entry.name)
                require(!entry.isDirectory && entry.size == declared.size)
                val destination = File(targetDir, entry.name)
                // The canonical path must lie strictly inside targetDir, so a name such as "../x"
                // that resolves outside it fails the requirement.
                require(destination.canonicalPath.startsWith(targetDir.canonicalPath + File.separator))
                destination.parentFile!!.mkdirs()
                destination.outputStream().use { output ->
                    require(destination.setReadOnly())
                    zip.getInputStream(entry).use { input ->
                        input.copyVerified(output, declared.size, declared.sha256, checkCancelled)
                    }
                }
            }
        }
    }

    /**
     * Runs block with the (engine, abi) directory while holding an exclusive lock on its
     * install.lock file, which keeps installs of the same pair in different processes apart.
     */
    private fun <T> withInstallLock(
        engine: String,
        abi: String,
        checkCancelled: () -> Unit,
        block: (File) -> T
    ): T {
        // The engine and ABI must be in the fixed sets, which also keeps the directory path made
        // from them within known names.
        require(engine in supportedEngines && abi in supportedAbis)
        require(PLAYER_COMPONENT_PUBLIC_KEY_BASE64.isNotBlank()) { "Player component verification key is not configured" }
        val target = File(root, "$engine/$abi").apply { mkdirs() }
        // channel.lock() blocks until the lock is free, and the cancellation check runs only after
        // it has been acquired.
        return RandomAccessFile(File(target, "install.lock"), "rw").channel.use { channel ->
            channel.lock().use {
                checkCancelled()
                block(target)
            }
        }
    }

    /**
     * Trailing slashes are trimmed before "/catalog.json" is appended, so "base/" and "base" both
     * give "base/catalog.json".
     */
    private fun buildCatalogUrl(baseUrl: String): String {
        require(baseUrl.isNotBlank()) { "Player component CDN is not configured" }
        val url = baseUrl.trimEnd('/') + "/catalog.json"
        validateSecureUrl(url)
        return url
    }

    /**
     * Adds update-only rules to the signature and schema checks: every package needs a positive
     * revision and an absolute HTTPS URL.
     */
    internal fun validateUpdateCatalog(catalog: ByteArray): PluginCatalog {
        val parsed = parseVerifiedCatalog(catalog)
        parsed.packages.forEach { component ->
            require(component.revision > 0) { "Updates require a positive component revision" }
            require(URI(component.url).isAbsolute) { "Update archives require signed absolute URLs" }
            validateSecureUrl(component.url)
        }
        return parsed
    }

    private fun validateSecureUrl(value: String) {
        val uri = URI(value)
        // Any URL with user info, a fragment or a blank or missing host is rejected before the
        // scheme is checked.
        require(uri.userInfo == null && uri.fragment == null && uri.host?.isNotBlank() == true)
        // Loopback and emulator host aliases get no plain-HTTP exception in this build.
        val isLocalDebugHost = uri.host in setOf("127.0.0.1", "localhost", "10.0.2.2", "[::1]", "::1")
        require(uri.scheme == "https") {
            "Player components require HTTPS (local HTTP is debug-only)"
        }
    }

    private fun parseVerifiedCatalog(catalog: ByteArray): PluginCatalog {
        // The envelope holds the base64 payload and a base64 signature. The signature is checked
        // over the decoded payload bytes, never over the outer JSON text.
        val signed = gson.fromJson(String(catalog, Charsets.UTF_8), SignedCatalog::class.java)
        val signedPayload = Base64.getDecoder().decode(signed.payload)
        // A payload larger than 256 KiB (262,144 bytes) is rejected before the signature check.
        require(signedPayload.size <= 256 * 1024)
        val publicKey = KeyFactory.getInstance("EC").generatePublic(
            X509EncodedKeySpec(Base64.getDecoder().decode(PLAYER_COMPONENT_PUBLIC_KEY_BASE64.trim()))
        )
        val signature = Signature.getInstance("SHA256withECDSA").apply {
            initVerify(publicKey)
            update(signedPayload)
        }
        require(signature.verify(Base64.getDecoder().decode(signed.signature))) {
            "Invalid player catalog signature"
        }
        // The verified payload is first read as a raw JSON tree so that each host version bound
        // can be checked as written, before Gson maps the payload to typed fields.
        val payloadObject = gson.fromJson(String(signedPayload, Charsets.UTF_8), JsonObject::class.java)
        payloadObject.getAsJsonArray("packages").forEach { element ->
            val item = element.asJsonObject
            // A top-level minimum may be left out entirely, but when it is present it must not be
            // null. A top-level maximum may be absent or null.
            if (item.has("minHostVersionCode")) validateHostVersionBound(item["minHostVersionCode"], false)
            validateHostVersionBound(item["maxHostVersionCode"], true)
            // hostVersionRanges, when present, must be an object whose entries are all objects,
            // each with a required minimum and an optional maximum.
            when (val ranges = item["hostVersionRanges"]) {
                null -> Unit
                is JsonObject -> ranges.entrySet().forEach { (_, rangeElement) ->
                    require(rangeElement is JsonObject)
                    val range = rangeElement.asJsonObject
                    validateHostVersionBound(range["minVersionCode"], false)
                    validateHostVersionBound(range["maxVersionCode"], true)
                }
                else -> throw IllegalArgumentException("Failed requirement.")
            }
        }
        val parsed = gson.fromJson(String(signedPayload, Charsets.UTF_8), PluginCatalog::class.java)
        require(parsed.schema in 1..3)
        // Schema 1 allows at most 30 packages; schemas 2 and 3 allow 120. Every schema needs at
        // least one package.
        val maxPackages = when (parsed.schema) {
            1 -> 30
            2 -> 120
            else -> 120
        }
        require(parsed.packages.size in 1..maxPackages)
        parsed.packages.forEach { component ->
            require(component.minHostVersionCode >= 0 && (component.maxHostVersionCode == null || component.maxHostVersionCode >= component.minHostVersionCode))
            val targeted = component.hostVersionRanges
            if (targeted != null) {
                // Per-platform ranges are allowed only in schema 3, and the flat bounds must then
                // keep their defaults, 0 and null, so only one set of bounds is in force.
                require(parsed.schema == 3 && component.minHostVersionCode == 0L && component.maxHostVersionCode == null)
                require(targeted.isNotEmpty() && targeted.keys.all { it == "mobile" || it == "tv" })
                targeted.values.forEach { range ->
                    val minimum = range.minVersionCode
                    require(minimum != null && minimum >= 0 && (range.maxVersionCode == null || range.maxVersionCode >= minimum))
                }
            }
        }
        // In schema 1 each engine/ABI pair may occur once. Later schemas allow several revisions
        // of one pair but not the same revision twice.
        val identities = parsed.packages.map { if (parsed.schema == 1) "${it.engine}/${it.abi}" else "${it.engine}/${it.abi}/${it.revision}" }
        require(identities.distinct().size == parsed.packages.size)
        // A version string names exactly one package per engine and ABI, because it becomes that
        // package's folder name.
        val versions = parsed.packages.map { "${it.engine}/${it.abi}/${it.version}" }
        require(versions.distinct().size == parsed.packages.size)
        return parsed
    }

    /**
     * Checks a chosen package's metadata before it is installed or used. Any violation throws
     * IllegalArgumentException.
     */
    internal fun validateComponent(component: PluginPackage) {
        // The version must match idPattern, 1 to 80 characters starting with a letter or digit,
        // because it is used directly as a folder name.
        require(component.engine in supportedEngines && component.abi in supportedAbis && idPattern.matches(component.version))
        require(component.api == 1 && component.minSdk >= 26)
        require(component.revision >= 0 && component.minHostVersionCode >= 0 && (component.maxHostVersionCode == null || component.maxHostVersionCode >= component.minHostVersionCode))
        // For engine "mpv" this is "com.melrelio.player.mpv.MpvFactory".
        val expectedEntryPoint = "com.melrelio.player.${component.engine}." +
            component.engine.replaceFirstChar { it.uppercase(Locale.ROOT) } + "Factory"
        require(component.entryPoint == expectedEntryPoint)
        // 262,144,000 is 250 × 1024 × 1024, so one archive may be 1 byte to 250 MiB; the file
        // sizes together may be up to twice that.
        require(component.size in 1..262_144_000L)
        require(sha256Pattern.matches(component.sha256))
        // Between 1 and 64 files, engine.apk always among them; every other name must be a native
        // library path of the form lib/lib<name>.so.
        require(component.files.size in 1..64 && component.files.containsKey("engine.apk"))
        require(component.files.values.sumOf { it.size } in 1..524_288_000L)
        component.files.forEach { (name, file) ->
            require(name == "engine.apk" || name.matches(nativeLibPattern))
            require(file.size in 1..262_144_000L && sha256Pattern.matches(file.sha256))
        }
    }

    /**
     * Decides whether a package fits this host and device. It does not run validateComponent; the
     * callers run that check themselves.
     */
    internal fun isCompatibleWithHost(component: PluginPackage, apiLevel: Int): Boolean {
        val ranges = component.hostVersionRanges
        // A package with per-platform ranges must name this platform explicitly.
        val range = if (ranges != null) {
            // Only the "tv" entry is read, so a package whose ranges list only "mobile" is never
            // compatible here.
            ranges["tv"] ?: return false
        } else {
            PluginHostVersionRange(component.minHostVersionCode, component.maxHostVersionCode)
        }
        // A flat range always has a non-null minimum, so this early return can only fire for a
        // per-platform range without a minimum.
        val min = range.minVersionCode ?: return false
        // For example, a minimum of 60 and no maximum accepts host 63, while a maximum of 62
        // rejects it. The revision must also be at least 2026110401, and the package's minSdk must
        // not exceed apiLevel.
        return component.api == 1 &&
            component.minSdk <= apiLevel &&
            component.revision >= 2026110401L &&
            min <= HOST_VERSION_CODE &&
            (range.maxVersionCode == null || HOST_VERSION_CODE <= range.maxVersionCode)
    }

    /**
     * Accepts only non-negative integers written in canonical form, so 63 passes while 63.0, -1
     * and the string "63" fail. Null or missing input is allowed only when nullable is true.
     */
    private fun validateHostVersionBound(element: JsonElement?, nullable: Boolean) {
        when (element) {
            null, is JsonNull -> if (!nullable) throw IllegalArgumentException("Missing host version bound")
            is JsonPrimitive -> {
                require(element.isNumber) { "Host version bounds must be integers" }
                val raw = element.asString
                val parsed = raw.toLongOrNull()
                require(parsed != null && parsed >= 0 && raw == parsed.toString()) { "Invalid host version bound" }
            }
            else -> throw IllegalArgumentException("Host version bounds must be integers")
        }
    }

    /**
     * Compares with data-class equality, so every constructor property must match, including URL,
     * hash, sizes and the file map.
     */
    private fun isSameComponent(first: PluginPackage, second: PluginPackage) =
        first.copy() == second.copy()

    /**
     * Picks the highest compatible revision of engine and ABI, optionally pinned to one version.
     * Only that winner is run through validateComponent: if it fails, the call throws and does not
     * fall back to a lower revision.
     */
    private fun findCompatibleComponent(
        catalogBytes: ByteArray,
        engine: String,
        abi: String,
        apiLevel: Int,
        version: String?
    ): PluginPackage {
        val catalog = parseVerifiedCatalog(catalogBytes)
        return catalog.packages.filter {
            it.engine == engine &&
                it.abi == abi &&
                (version == null || it.version == version) &&
                isCompatibleWithHost(it, apiLevel)
        }.maxByOrNull { it.revision }
            ?.also(::validateComponent)
            ?: throw IOException("No compatible $engine component for $abi")
    }

    /**
     * Installed candidates that fit this host and device and whose metadata still passes
     * validateComponent; candidates that fail are dropped silently.
     */
    private fun listCompatibleCandidates(
        target: File,
        engine: String,
        abi: String,
        apiLevel: Int
    ): List<Pair<File, PluginPackage>> =
        scanInstalledCandidates(engine, abi, target).filter { (_, component) ->
            isCompatibleWithHost(component, apiLevel) && runCatching { validateComponent(component) }.isSuccess
        }

    private fun scanInstalledCandidates(
        engine: String,
        abi: String,
        target: File
    ): List<Pair<File, PluginPackage>> = target.listFiles()
        .orEmpty()
        .filter { it.isDirectory }
        .mapNotNull { folder ->
            val version = idWithHashPattern.matchEntire(folder.name)?.groupValues?.get(1)
                ?: return@mapNotNull null
            runCatching {
                parseVerifiedCatalog(readCatalogBytes(File(folder, "catalog.json")))
                    .packages
                    .single { it.engine == engine && it.abi == abi && it.version == version }
            }.getOrNull()?.let { folder to it }
        }

    /**
     * Takes no install lock, so it may run while an install of the same pair is in progress.
     */
    fun getInstalledComponent(
        apiLevel: Int,
        engine: String,
        abi: String,
        checkCancelled: () -> Unit
    ): InstalledPlayerPlugin? {
        require(engine in supportedEngines && abi in supportedAbis)
        return findActiveComponent(File(root, "$engine/$abi"), engine, abi, apiLevel, checkCancelled)
    }

    /**
     * True if any supported ABI has the downloaded marker or a verifiable version folder. Finding
     * such a folder writes the marker, so later calls skip the scan. Host compatibility is not
     * checked here.
     */
    fun isEngineDownloaded(engine: String): Boolean {
        require(engine in supportedEngines)
        return supportedAbis.any { abi ->
            val target = File(root, "$engine/$abi")
            File(target, "downloaded").isFile ||
                scanInstalledCandidates(engine, abi, target).isNotEmpty().also {
                    if (it) File(target, "downloaded").writeText("1")
                }
        }
    }

    /**
     * Tries candidates in comparator order, which is built with the name stored in active. The
     * first one whose declared files all exist inside its folder with the declared sizes and
     * hashes is returned; if none passes, the result is null.
     */
    private fun findActiveComponent(
        target: File,
        engine: String,
        abi: String,
        apiLevel: Int,
        checkCancelled: () -> Unit
    ): InstalledPlayerPlugin? {
        // The limit of 113 characters is 80 for the longest version, plus "@", plus 32 hex digits.
        val preferred = File(target, "active").takeIf { it.isFile && it.length() in 1..113 }?.readText()
        val candidates = listCompatibleCandidates(target, engine, abi, apiLevel)
        for ((folder, component) in candidates
            .sortedWith(PluginFileTimeComparator(PluginFileOrder(PluginPriorityComparator(1), preferred)))) {
            try {
                component.files.forEach { (name, declared) ->
                    checkCancelled()
                    val file = File(folder, name)
                    require(file.canonicalPath.startsWith(folder.canonicalPath + File.separator))
                    // Every lookup rehashes every file, so a modified or truncated file makes this
                    // candidate fail.
                    require(file.isFile && file.length() == declared.size && file.computeSha256(checkCancelled) == declared.sha256)
                    require(file.setReadOnly())
                }
                return InstalledPlayerPlugin(folder, component)
            } catch (cause: CancellationException) {
                throw cause
            } catch (ignored: Exception) {
                // A damaged candidate is skipped in favour of the next one.
            }
        }
        return null
    }

    /**
     * Highest revision among the compatible components already installed under
     * the `(engine, abi)` directory, never below the minimum supported revision.
     * Used for the downgrade check before installing from a catalog.
     */
    private fun latestRevision(
        target: File,
        engine: String,
        abi: String,
        apiLevel: Int
    ): Long = maxOf(
        2026110401L,
        listCompatibleCandidates(target, engine, abi, apiLevel).maxOfOrNull { it.second.revision } ?: 0L
    )

    /**
     * A missing, oversized or malformed record gives null, and findCompatibleComponent then
     * accepts any version from the pending catalog.
     */
    private fun readPendingVersion(target: File): String? =
        File(target, "pending-version")
            .takeIf { it.isFile && it.length() in 1..80 }
            ?.readText()
            ?.takeIf(idPattern::matches)

    /**
     * A catalog file must hold between 1 and 262,144 bytes; an empty or larger file is rejected
     * without being read.
     */
    private fun readCatalogBytes(file: File): ByteArray {
        val length = file.length()
        require(length in 1..256 * 1024)
        return file.readBytes()
    }

    private companion object {
        /**
         * The same system property supplies the base for both URLs; its value is joined directly
         * to the path segment. This versioned catalog URL is used only to resolve relative package
         * URLs.
         */
        val PLAYER_COMPONENT_BASE_URL = System.getProperty("melrelio.player_engines.url", "https://cdn.example/player-engines/") + "1.1.17-10/"
        /**
         * The stable channel catalog is fetched from here.
         */
        val PLAYER_COMPONENT_UPDATE_BASE_URL = System.getProperty("melrelio.player_engines.url", "https://cdn.example/player-engines/") + "channels/stable/"
        const val PLAYER_COMPONENT_PUBLIC_KEY_BASE64 =
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEO4IWd/jrZ3oqHJor7IgsbhJMarxIwnkIpuCmWgjyJErSR4cm63vowwbtP1YxqL17JjP9rI1Nn/gx8WeSrLVQ5w=="

        // Version code of this host app, checked against the catalog's host version ranges.
        const val HOST_VERSION_CODE = 63L

        val supportedEngines = setOf("mpv", "exo", "mdk")
        val supportedAbis = setOf("arm64-v8a", "armeabi-v7a", "any")
        val idPattern = Regex("[A-Za-z0-9][A-Za-z0-9._-]{0,79}")
        /**
         * Group 1 is the version. The optional suffix matches the "@" plus 32 lowercase hex digits
         * added at install when the plain version folder already exists.
         */
        val idWithHashPattern = Regex("([A-Za-z0-9][A-Za-z0-9._-]{0,79})(?:@[a-f0-9]{32})?")
        val sha256Pattern = Regex("[a-f0-9]{64}")
        val nativeLibPattern = Regex("lib/lib[A-Za-z0-9_+.-]+\\.so")
    }
}
