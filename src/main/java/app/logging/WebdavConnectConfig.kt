package app.logging

data class WebdavConnectConfig(val scheme: String, val host: String, val port: String?, val userName: String?, val password: String?, val basePath: String?)
{
    fun toUrlString(): String {
        return "${scheme}://${userName ?: ""}@${password ?: ""}:${host}:${port ?: ""}${basePath ?: "/"}"
    }

}
