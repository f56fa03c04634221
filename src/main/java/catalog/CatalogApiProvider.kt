/*
 * Builds a new CatalogRepository on each invoke: an OkHttp client with 15-second connect, read and
 * write timeouts backs a Retrofit instance using Gson, whose CatalogService implementation the
 * repository wraps.
 */
package catalog

import com.melrelio.app.AppGlobal
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CatalogApiProvider : () -> CatalogRepository {
    override fun invoke(): CatalogRepository {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()

        // The base URL is read from api_base_url in catalog_prefs, falling back to the fixed
        // address when unset.
        val retrofit = Retrofit.Builder()
            .baseUrl(AppGlobal.context.getSharedPreferences("catalog_prefs", 0).getString("api_base_url", null) ?: "https://media-catalog.example/api/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return CatalogRepository(retrofit.create(CatalogService::class.java))
    }
}
