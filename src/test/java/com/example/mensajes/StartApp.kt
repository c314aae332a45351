package com.example.mensajes

import android.app.Activity
import android.app.Notification
import android.app.Service
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.example.mensajes.api.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric, its host here:
 * mvn test -Dtest=StartApp -Dserver.url=http://127.0.0.1:PORT/
 * It does the host's part and no more: creates the manifest's lifecycle provider, points the
 * server setting at server.url, launches the launcher activity and runs the service it starts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java,
            "com.example.mensajes.lifecycle-process")
        System.getProperty("server.url")?.let {
            app.getSharedPreferences(CuchoApp.PREFS_APP, Context.MODE_PRIVATE).edit()
                .putString(ApiClient.KEY_SERVER_URL, it).commit()
        }

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        println("Aplicación: ${app.javaClass.name}")
        println("Actividad: ${activity.javaClass.name} \"${activity.title}\"")

        val started = shadowOf(app).nextStartedService ?: return println("Servicio: ninguno")
        val serviceClass = Class.forName(started.component!!.className) as Class<Service>
        val service = Robolectric.buildService(serviceClass, started).create().startCommand(0, 1).get()
        val text = shadowOf(service).lastForegroundNotification?.extras?.getCharSequence(Notification.EXTRA_TEXT)
        println("Servicio: ${service.javaClass.name}, notificación \"$text\"")
    }
}
