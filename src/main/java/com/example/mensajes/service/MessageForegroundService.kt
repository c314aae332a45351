package com.example.mensajes.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.example.mensajes.R

/**
 * Servicio en primer plano que mantiene la app conectada, con una notificación fija
 * "Conectado". CuchoApp lo inicia y lo detiene según keepalive_minutes.
 */
class MessageForegroundService : Service() {

    companion object {
        /** Conversation notifications use their conv_id; the group summary is tagged with its group. */
        private const val NOTIFICATION_ID = -1

        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, MessageForegroundService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, MessageForegroundService::class.java))
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationHelper.createNotificationChannel(this)
        val notification = NotificationCompat.Builder(this, NotificationHelper.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.connected))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // Asks the system to start it again if it is killed.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
