package app.network

import com.selrevik.video.tv.pref.LoginPref
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * The backend's address, a setting: the "api.base.url" system property, else this host.
     */
    var baseUrl: String = System.getProperty("api.base.url") ?: "http://localhost:8080/"
        set(value) {
            field = value
            client = retrofit(value)
        }

    /**
     * Sends the signed-in user's cookie with every request.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val cookie = LoginPref.userInfoFlow.value.cookie
            chain.proceed(if (cookie.isNullOrEmpty()) chain.request() else chain.request().newBuilder().header("Cookie", cookie).build())
        }
        .build()

    /**
     * Built once per address, so Retrofit's parsed API methods are reused across calls.
     */
    var client: Retrofit = retrofit(baseUrl)
        private set

    private fun retrofit(url: String) = Retrofit.Builder().baseUrl(url).client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create()).build()
}
