/*
 * Builds the Retrofit client for the server API. One lazily made OkHttpClient serves every
 * ptdApi() call. Its interceptor reads the stored token on each request, so a new or cleared token
 * takes effect without rebuilding anything.
 */
package taldarel.networking

import androidx.core.content.ContextCompat

import okhttp3.OkHttpClient

import taldarel.App
import taldarel.store.JWTToken

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkProvider {
    // the server's address, e.g. -Dptd.server.url=http://127.0.0.1:8080/ (README)
    private const val SERVER_URL = "ptd.server.url"

    /**
     * Created on first use, then shared by every API instance.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // No Authorization header is added while the token is null.
                JWTToken(App.appContext).token?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .build()
    }

    /**
     * Builds a fresh Retrofit on each call and throws IllegalStateException if the system property
     * is unset. Callbacks are delivered on the main thread.
     */
    fun ptdApi(): PtdAPI = Retrofit.Builder()
        .baseUrl(System.getProperty(SERVER_URL) ?: error("$SERVER_URL is not set"))
        .client(client)
        .callbackExecutor(ContextCompat.getMainExecutor(App.appContext))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PtdAPI::class.java)
}
