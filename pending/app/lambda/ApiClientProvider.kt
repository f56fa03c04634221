package app.lambda

import androidx.compose.material3.tokens.DefaultTextStyle
import catalog.CatalogService
import catalog.CatalogRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Every call builds a new value and nothing is cached here. Kind 0 returns DefaultTextStyle, and
 * any other kind builds a fresh HTTP client and a CatalogRepository.
 */
class ApiClientProvider(val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> DefaultTextStyle
            else -> {
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // All three timeouts are 15 seconds, so a stalled connect, read or write fails the
                // call instead of hanging.
                builder.connectTimeout(15L, unit)
                builder.readTimeout(15L, unit)
                builder.writeTimeout(15L, unit)
                val client = builder.build()
                val retrofitBuilder = Retrofit.Builder().baseUrl("https://media.example/api/")
                retrofitBuilder.client(client)
                val service = retrofitBuilder.addConverterFactory(GsonConverterFactory.create()).build()
                    .create(CatalogService::class.java)
                CatalogRepository(service)
            }
        }
    }
}
