/*
 * An update check outcome that carries the newer VersionInfo returned by the server.
 */
package app.analytics

import app.aliyun.VersionInfo

data class UpdateAvailableResult(val versionInfo: VersionInfo) : UpdateCheckResult() {
    override fun toString(): String = "UpdateAvailable(versionInfo=$versionInfo)"
}
