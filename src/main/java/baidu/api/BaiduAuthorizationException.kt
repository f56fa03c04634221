package baidu.api

/** The authorization server answered with an error (for example a device code not yet confirmed). */
class BaiduAuthorizationException(message: String) : Exception(message)
