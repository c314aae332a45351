package com.example.mensajes.api

import android.content.Context
import com.example.mensajes.CuchoApp
import java.net.CookieManager
import java.net.CookiePolicy
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /** Dirección del servidor, en las preferencias CuchoApp.PREFS_APP. */
    const val KEY_SERVER_URL = "server_url"
    const val DEFAULT_SERVER_URL = "https://chat-host.example/"

    /**
     * One client for the whole process: its cookie jar keeps the session cookie of the face
     * login and sends it with the later calls.
     */
    private val httpClient = OkHttpClient.Builder()
        .cookieJar(JavaNetCookieJar(CookieManager(null, CookiePolicy.ACCEPT_ALL)))
        .build()

    /** Built on each call, so a changed server address takes effect at once. */
    fun getService(context: Context): ApiService {
        val url = context.getSharedPreferences(CuchoApp.PREFS_APP, Context.MODE_PRIVATE)
            .getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
        return Retrofit.Builder()
            .baseUrl(url)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
