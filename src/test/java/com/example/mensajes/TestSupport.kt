package com.example.mensajes

import android.content.Context
import android.os.Looper
import com.example.mensajes.api.ApiClient
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Points the app's server setting at the mock server. */
fun pointAppAt(server: MockWebServer) {
    RuntimeEnvironment.getApplication().getSharedPreferences(CuchoApp.PREFS_APP, Context.MODE_PRIVATE)
        .edit().putString(ApiClient.KEY_SERVER_URL, server.url("/").toString()).commit()
}

/** Runs the main looper until the condition holds, for work that waits on OkHttp's threads. */
fun idleUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not reached")
}
