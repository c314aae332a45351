package com.example.mensajes.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import com.example.mensajes.ChatActivity
import com.example.mensajes.MainActivity
import com.example.mensajes.R
import com.example.mensajes.api.ApiClient
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CuchoFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "CuchoFCM"
        const val KEY_REPLY = "key_reply_text"
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later token
     * registrations still run.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Llamado cuando se genera un nuevo token FCM.
     * Lo registramos en el servidor.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Nuevo token FCM recibido")

        // Guardar localmente
        getSharedPreferences("fcm_prefs", MODE_PRIVATE)
            .edit()
            .putString("fcm_token", token)
            .apply()

        // Registrar en el servidor
        serviceScope.launch {
            // A failed registration is only logged and never retried. The token is already stored
            // locally, so it stays available.
            try {
                val api = ApiClient.getService(applicationContext)
                val body = mapOf("token" to token)
                api.registerFcmToken(body)
                Log.d(TAG, "Token registrado en servidor")
            } catch (e: Exception) {
                Log.w(TAG, "Error al registrar token: ${e.message}")
            }
        }
    }

    /**
     * Llamado cuando llega un mensaje push desde FCM.
     * Solo usamos data messages (no notification).
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(TAG, "Push recibido de: ${remoteMessage.from}")

        val data = remoteMessage.data
        if (data.isEmpty()) return

        // A missing or non-numeric conv_id becomes 0, and that value is also used as the
        // notification id and the request code.
        val convId = data["conv_id"]?.toIntOrNull() ?: 0
        val senderName = data["sender_name"] ?: "Nuevo mensaje"
        val senderAvatar = data["sender_avatar"] ?: ""
        val messagePreview = data["message_preview"] ?: "Tienes un nuevo mensaje"
        val messageType = data["message_type"] ?: "texto"

        showRichNotification(convId, senderName, senderAvatar, messagePreview, messageType)
    }

    /**
     * Construye y muestra una notificación enriquecida al estilo WhatsApp:
     * - Con avatar del remitente
     * - MessagingStyle para mostrar conversación
     * - Quick Reply (responder desde la notificación)
     * - Agrupación de mensajes
     * - Botón "Marcar como leído"
     * - Vibración y LED
     */
    private fun showRichNotification(
        convId: Int,
        senderName: String,
        senderAvatar: String,
        messagePreview: String,
        messageType: String
    ) {
        NotificationHelper.createNotificationChannel(this)

        // ── Intent para abrir el chat al tocar la notificación ──────────────
        val openChatIntent = Intent(this, ChatActivity::class.java).apply {
            // NEW_TASK is needed because the activity is started from outside any task. CLEAR_TOP
            // reuses an existing ChatActivity instead of stacking another one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("conv_id", convId)
            putExtra("nombre", senderName)
            // Extras are ignored when PendingIntents are matched, but action and request code are
            // not. Together they keep each conversation's intent distinct.
            action = "OPEN_CHAT"
        }
        val openChatPending = PendingIntent.getActivity(
            this, convId,
            openChatIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // ── Cargar avatar como Bitmap ───────────────────────────────────────
        val avatarBitmap = loadAvatarBitmap(senderAvatar)

        // ── MessagingStyle (muestra conversación estilo WhatsApp) ───────────
        val senderPerson = Person.Builder()
            .setName(senderName)
            .apply {
                if (avatarBitmap != null) {
                    setIcon(IconCompat.createWithBitmap(avatarBitmap))
                }
            }
            .build()

        val messagingStyle = NotificationCompat.MessagingStyle(senderPerson)
            .setConversationTitle(senderName)
            .addMessage(
                formatMessagePreview(messagePreview, messageType),
                System.currentTimeMillis(),
                senderPerson
            )

        // ── Quick Reply (responder desde la notificación) ───────────────────
        val replyRemoteInput = RemoteInput.Builder(KEY_REPLY)
            .setLabel("Responder...")
            .build()

        val replyIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("conv_id", convId)
            putExtra("reply_from_notification", true)
            action = "REPLY_ACTION"
        }
        // Offsetting the request code by 10000, or 20000 below, gives each conversation three
        // separate PendingIntents. For example, conversation 7 uses 7, 10007 and 20007.
        // FLAG_UPDATE_CURRENT then replaces only the extras of its own slot.
        val replyPending = PendingIntent.getActivity(
            this, convId + 10000,
            replyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val replyAction = NotificationCompat.Action.Builder(
            R.drawable.ic_notification,
            "Responder",
            replyPending
        )
            .addRemoteInput(replyRemoteInput)
            .setAllowGeneratedReplies(true)
            .build()

        // ── Marcar como leído ───────────────────────────────────────────────
        val markReadIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("conv_id", convId)
            putExtra("mark_read", true)
            action = "MARK_READ"
        }
        val markReadPending = PendingIntent.getActivity(
            this, convId + 20000,
            markReadIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val markReadAction = NotificationCompat.Action.Builder(
            R.drawable.ic_notification,
            "Marcar como leído",
            markReadPending
        ).build()

        // ── Construir notificación ──────────────────────────────────────────
        val builder = NotificationCompat.Builder(this, NotificationHelper.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setStyle(messagingStyle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(openChatPending)
            .addAction(replyAction)
            .addAction(markReadAction)
            // Vibración y luces LED
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            // Visibilidad en pantalla de bloqueo
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Agrupar mensajes
            .setGroup("chucho_messages")
            // Número de mensajes
            .setNumber(1)

        // Poner avatar como large icon
        if (avatarBitmap != null) {
            builder.setLargeIcon(avatarBitmap)
        }

        val notification = builder.build()

        // Mostrar con ID único por conversación (permite múltiples notificaciones)
        val notificationManager = getSystemService(NotificationManager::class.java)
        // Posting with the conversation id replaces that conversation's previous notification
        // instead of adding a new one.
        notificationManager.notify(convId, notification)

        // ── Notificación de grupo (resumen) ─────────────────────────────────
        val summaryNotification = NotificationCompat.Builder(this, NotificationHelper.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Chucho Chat")
            .setContentText("Tienes mensajes nuevos")
            .setStyle(
                NotificationCompat.InboxStyle()
                    .addLine("$senderName: $messagePreview")
                    .setSummaryText("Chucho Chat")
            )
            .setGroup("chucho_messages")
            .setGroupSummary(true)
            .setAutoCancel(true)
            .build()

        // The summary is tagged with its group, so no conversation's notification shares its
        // slot. It always uses id 0, so each message replaces it. Its inbox then shows only the
        // latest sender and preview, unformatted.
        notificationManager.notify("chucho_messages", 0, summaryNotification)
    }

    /**
     * Formatea el texto del mensaje según su tipo.
     */
    private fun formatMessagePreview(preview: String, type: String): String {
        // Any unknown type falls back to the raw preview text.
        return when (type) {
            "imagen" -> "📷 Foto"
            "audio" -> "🎤 Nota de voz"
            "documento" -> "📎 Documento"
            else -> preview
        }
    }

    /**
     * Descarga el avatar del remitente y lo convierte a Bitmap escalado.
     * Retorna null si falla (la notificación se muestra sin avatar).
     */
    private fun loadAvatarBitmap(avatarUrl: String): Bitmap? {
        // A blank URL skips the network entirely.
        if (avatarUrl.isBlank()) return null
        return try {
            // Values without an http prefix are treated as paths on the chat host.
            val url = if (avatarUrl.startsWith("http")) avatarUrl
            else "https://chat-host.example/$avatarUrl"

            // This download runs on the thread that called onMessageReceived and blocks the
            // notification until it finishes or fails.
            val stream = URL(url).openStream()
            val original = BitmapFactory.decodeStream(stream)
            stream.close()

            // Escalar a tamaño apropiado para notificaciones
            val size = 96
            // 96 by 96 pixels is fixed regardless of the source size. Any error while opening,
            // decoding or scaling lands in the catch, and the notification is shown without an
            // avatar.
            Bitmap.createScaledBitmap(original, size, size, true)
        } catch (e: Exception) {
            Log.w(TAG, "Error cargando avatar: ${e.message}")
            null
        }
    }
}
