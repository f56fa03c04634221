/*
 * Retrofit endpoint that fetches version info per platform and returns the raw response, so
 * callers can check the status.
 */
package app.media

import app.aliyun.VersionInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface VersionApi {
    @GET("api/version/{platform}")
    suspend fun getVersion(
        @Path("platform") platform: String
    ): Response<VersionInfo>
}
