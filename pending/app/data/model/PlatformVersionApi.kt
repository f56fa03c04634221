/*
 * Declares a Retrofit GET that returns UpdateInfo for the platform name put into the URL path.
 */
package app.data.model

import app.browse.model.UpdateInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface PlatformVersionApi {
    @GET("api/version/{platform}")
    suspend fun getVersion(@Path("platform") platform: String): Response<UpdateInfo>
}
