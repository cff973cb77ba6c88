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

    /**
     * Sends the signed-in user's cookie with every request.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val cookie = LoginPref.userInfoFlow.value.cookie
            chain.proceed(if (cookie.isNullOrEmpty()) chain.request() else chain.request().newBuilder().header("Cookie", cookie).build())
        }
        .build()

    val client: Retrofit
        get() = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create()).build()
}
