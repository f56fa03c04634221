package com.melrelio.app.service.smb

import android.net.Uri
import com.google.gson.Gson
import app.model.PlayerSource
import com.melrelio.app.data.model.BaseCloudFile
import com.melrelio.app.data.model.SmbFileWrapper
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.session.Session
import com.hierynomus.smbj.share.DiskShare
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmbClient(private val playerSource: PlayerSource) {

    /**
     * These three handles are set together by connect and cleared together by disconnect; callers
     * only check whether session is null to decide whether to connect.
     */
    private var smbClient: SMBClient? = null
    private var connection: com.hierynomus.smbj.connection.Connection? = null
    private var session: Session? = null
    private val gson = Gson()
    /**
     * Parsed in the initializer, so constructing a client with empty or unparsable JSON throws
     * IllegalArgumentException.
     */
    val connectConfig: SmbConnectConfig = parseConnectConfig(playerSource.connectConfig)

    private suspend fun connect() = withContext(Dispatchers.IO) {
        // Closes any earlier handles before they are replaced.
        disconnect()
        smbClient = SMBClient()
        connection = smbClient!!.connect(connectConfig.host, connectConfig.port)

        // A null username or domain becomes an empty string and a null password becomes an empty
        // char array.
        val authContext = AuthenticationContext(
            connectConfig.username.orEmpty(),
            connectConfig.password?.toCharArray() ?: charArrayOf(),
            connectConfig.domain.orEmpty()
        )

        session = connection!!.authenticate(authContext)
    }

    private fun disconnect() {
        // Closes from the innermost handle outwards, then nulls the fields so the next listing or
        // delete reconnects.
        session?.close()
        connection?.close()
        smbClient?.close()
        session = null
        connection = null
        smbClient = null
    }

    private fun parseConnectConfig(configJson: String?): SmbConnectConfig {
        if (configJson.isNullOrEmpty()) {
            throw IllegalArgumentException("SMB connect config is empty")
        }

        return try {
            gson.fromJson(configJson, SmbConnectConfig::class.java)
        } catch (e: Exception) {
            throw IllegalArgumentException("Invalid SMB connect config: ${e.message}")
        }
    }

    suspend fun getFileUrl(file: SmbFileWrapper): String? = withContext(Dispatchers.IO) {
        if (file.isFolder) return@withContext null

        val user = connectConfig.username.orEmpty()
        val pass = connectConfig.password.orEmpty()
        val auth = if (user.isNotEmpty()) {
            // User and password are URI-encoded so characters such as @ or : cannot break the
            // authority part.
            if (pass.isNotEmpty()) "${Uri.encode(user)}:${Uri.encode(pass)}@" else "${Uri.encode(user)}@"
        } else {
            ""
        }

        // The port is written only when it differs from the SmbConnectConfig default.
        val port = if (connectConfig.port != 445) ":${connectConfig.port}" else ""

        "smb://$auth${connectConfig.host}$port/${Uri.encode(file.absolutePath, "/")}"
    }

    suspend fun listChildren(file: SmbFileWrapper): List<BaseCloudFile> = withContext(Dispatchers.IO) {
        if (session == null) {
            connect()
        }

        try {
            when {
                // The name ##root marks the top level, which is listed as share-root folders whose
                // name, path and shareName all equal the share name.
                file.name == "##root" -> listShares().map { shareName ->
                    SmbFileWrapper(
                        name = shareName,
                        path = shareName,
                        createAt = null,
                        size = null,
                        isDirectory = true,
                        isShareRoot = true,
                        shareName = shareName,
                        playerSource = playerSource
                    )
                }
                file.isFolder -> {
                    // A share root is listed from the top of its own share; any other folder uses
                    // its stored shareName and path.
                    val share = if (file.isShareRoot) file.name else file.shareName
                    val path = if (file.isShareRoot) "/" else file.path
                    // DiskShare.list takes paths relative to the share, so leading slashes are
                    // removed and "/" becomes "". For example, "/Movies/2020" becomes
                    // "Movies/2020".
                    val normalized = if (path == "/") "" else path.trimStart('/')

                    val diskShare = session!!.connectShare(share) as DiskShare
                    // use closes the share handle after listing; the session stays open.
                    diskShare.use {
                        it.list(normalized)
                            .map { info ->
                                val childName = info.fileName
                                // For example, parent "/Movies" and child "a.mkv" give
                                // "/Movies/a.mkv", and at the share top the result is "/a.mkv".
                                val childPath = if (path == "/") "/$childName" else "$path/$childName"
                                // 0x10 is the directory attribute flag
                                val isDir = (info.fileAttributes and 0x10L) != 0L
                                // Directories get a null size.
                                val size = if (isDir) null else info.endOfFile

                                SmbFileWrapper(
                                    name = childName,
                                    path = childPath,
                                    size = size,
                                    createAt = info.creationTime.toDate(),
                                    isDirectory = isDir,
                                    isShareRoot = false,
                                    shareName = share,
                                    playerSource = playerSource
                                )
                            }
                            .filter { child -> child.name != "." && child.name != ".." }
                    }
                }
                else -> emptyList()
            }
        } catch (e: Exception) {
            // Failures from connect() are not wrapped here, because it runs before this try.
            throw RuntimeException("Failed to list children: ${e.message}", e)
        }
    }

    /** Removes the file from its share; the session stays open, as after a listing. */
    suspend fun delete(file: SmbFileWrapper): Unit = withContext(Dispatchers.IO) {
        // The path is trimmed the same way as in listing; errors propagate without wrapping.
        if (session == null) connect()
        (session!!.connectShare(file.shareName) as DiskShare).use { it.rm(file.path.trimStart('/')) }
    }

    suspend fun listShares(): List<String> = withContext(Dispatchers.IO) {
        if (session == null) {
            connect()
        }

        try {
            // The session is non-null here because connect has just run or an earlier call opened
            // it.
            app.smb.SmbShareLister.listDiskShares(session!!)
        } catch (e: Exception) {
            throw RuntimeException("Failed to list shares: ${e.message}", e)
        }
    }

    /**
     * Only builds and returns the record; nothing is written here.
     */
    fun saveToDatabase(name: String, updateSource: PlayerSource? = null): PlayerSource {
        // For example, host srv with username me gives "srv:me"; with no username it gives "srv:".
        val address = "${connectConfig.host}:${connectConfig.username ?: ""}"

        // An existing source keeps every field that copy does not override, such as its id. A
        // blank name falls back to "SMB Server".
        val updatedSource = (updateSource ?: PlayerSource(
            id = UUID.randomUUID().toString(),
            type = "smb",
            createAt = java.util.Date()
        )).copy(
            name = name.trim().ifEmpty { "SMB Server" },
            type = "smb",
            userInfo = address,
            connectConfig = gson.toJson(connectConfig)
        )

        return updatedSource
    }

    suspend fun testConnection(): Boolean = withContext(Dispatchers.IO) {
        try {
            // Reconnects even if a session is open, so the test uses fresh credentials; listShares
            // then reuses that session.
            connect()
            val shares = listShares()
            // True only when the login succeeds and at least one share is listed; any exception
            // gives false.
            shares.isNotEmpty()
        } catch (_: Exception) {
            false
        } finally {
            // Always closes the session, so the next listing or delete reconnects.
            disconnect()
        }
    }

    companion object {
        fun create(config: SmbConnectConfig): SmbClient {
            // The config is serialized into a source with only type and connectConfig set; the
            // constructor then parses it back.
            return SmbClient(PlayerSource(
                type = "smb",
                connectConfig = Gson().toJson(config)
            ))
        }
    }
}
