package com.example.mensajes

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.example.mensajes.api.ApiClient
import com.example.mensajes.api.ApiResponse
import com.example.mensajes.api.ApiService
import com.example.mensajes.service.CuchoFirebaseMessagingService
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Pantalla principal. El login facial llega aquí, y también las acciones "Responder" y
 * "Marcar como leído" de las notificaciones de mensajes.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        private const val RC_NOTIFICATIONS = 301
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Since Android 13 notifications need this permission; refused, the app goes on without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), RC_NOTIFICATIONS)
        }
        handleNotificationAction(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationAction(intent)
    }

    private fun handleNotificationAction(intent: Intent) {
        if (!intent.hasExtra("conv_id")) return
        val convId = intent.getIntExtra("conv_id", 0)
        if (intent.getBooleanExtra("reply_from_notification", false)) {
            val text = RemoteInput.getResultsFromIntent(intent)
                ?.getCharSequence(CuchoFirebaseMessagingService.KEY_REPLY)?.toString()
            if (text.isNullOrBlank()) return
            callServer(convId) { sendMessage(convId, mapOf("contenido" to text)) }
        } else if (intent.getBooleanExtra("mark_read", false)) {
            callServer(convId) { markAsRead(convId) }
        }
    }

    /** On success the conversation's notification is removed; a failure shows a toast. */
    private fun callServer(convId: Int, call: suspend ApiService.() -> Response<ApiResponse>) {
        lifecycleScope.launch {
            try {
                val resp = ApiClient.getService(this@MainActivity).call()
                if (resp.isSuccessful && resp.body()?.exito == true) {
                    getSystemService(NotificationManager::class.java).cancel(convId)
                } else {
                    Toast.makeText(this@MainActivity, "No se pudo completar la acción", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@MainActivity, "Error de conexión: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
