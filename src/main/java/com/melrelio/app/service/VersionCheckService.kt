/*
 * Retrofit interface whose checkVersion call issues a GET for the Android version information.
 */
package com.melrelio.app.service

import com.melrelio.app.data.model.VersionInfo

import retrofit2.Response
import retrofit2.http.GET

interface VersionCheckService {
    @GET("api/version/android")
    suspend fun checkVersion(): Response<VersionInfo>
}
