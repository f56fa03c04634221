package app.data.detail

object PathUtils {
    /** [base] and [path] joined by exactly one '/', e.g. "http://h:32400/" + "/status" gives "http://h:32400/status". */
    fun joinUrl(base: String, path: String): String =
        if (path.isEmpty()) base else base.trimEnd('/') + "/" + path.trimStart('/')
}
