package com.example.mensajes.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.example.mensajes.ChatActivity
import com.example.mensajes.MainActivity
import com.example.mensajes.idleUntil
import com.example.mensajes.pointAppAt
import com.google.firebase.messaging.RemoteMessage
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CuchoFirebaseMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val service = Robolectric.setupService(CuchoFirebaseMessagingService::class.java)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        server.start()
        pointAppAt(server)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun storedToken() = app.getSharedPreferences("fcm_prefs", Context.MODE_PRIVATE).getString("fcm_token", null)

    private fun push(vararg data: Pair<String, String>) = service.onMessageReceived(
        RemoteMessage.Builder("chat@fcm.example").apply { data.forEach { addData(it.first, it.second) } }.build()
    )

    private fun pushFromAna() = push("conv_id" to "7", "sender_name" to "Ana", "message_preview" to "hola")

    @Test
    fun newTokenIsStoredAndRegisteredOnTheServer() {
        server.enqueue(MockResponse().setBody("""{"exito":true}"""))
        service.onNewToken("token-1")

        assertEquals("token-1", storedToken())
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/fcm-token", request.path)
        assertEquals("""{"token":"token-1"}""", request.body.readUtf8())
    }

    @Test
    fun tokenRefusedWithoutASessionIsOnlyLoggedAndStaysStored() {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"exito":false}"""))
        service.onNewToken("token-2")

        idleUntil { ShadowLog.getLogsForTag("CuchoFCM").any { it.msg.startsWith("Error al registrar token") } }
        assertEquals("token-2", storedToken())
    }

    @Test
    fun dataMessageShowsOneNotificationPerConversationAndTheSummary() {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        push("conv_id" to "7", "sender_name" to "Ana", "sender_avatar" to server.url("/avatars/ana.png").toString(),
            "message_preview" to "hola")

        val notification = notifications.getNotification(7)
        val message = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
            .messages.single()
        assertEquals("hola", message.text)
        assertEquals("Ana", message.person!!.name)
        assertNotNull(notification.getLargeIcon())
        assertEquals(listOf("Responder", "Marcar como leído"), notification.actions.map { it.title.toString() })
        assertEquals(Notification.FLAG_GROUP_SUMMARY, notifications.getNotification("chucho_messages", 0).flags and Notification.FLAG_GROUP_SUMMARY)

        push()
        assertEquals(2, notifications.size())
    }

    @Test
    fun tappingTheNotificationOpensThatChatTitledWithTheSender() {
        pushFromAna()
        val chat = Robolectric.buildActivity(ChatActivity::class.java,
            shadowOf(notifications.getNotification(7).contentIntent).savedIntent).setup().get()
        assertEquals("Ana", chat.title)
        assertEquals(7, chat.intent.getIntExtra("conv_id", 0))
    }

    @Test
    fun quickReplySendsTheTypedTextToThatConversation() {
        pushFromAna()
        val reply = NotificationCompat.getAction(notifications.getNotification(7), 0)!!
        val intent = shadowOf(reply.actionIntent).savedIntent
        RemoteInput.addResultsToIntent(reply.remoteInputs!!, intent,
            Bundle().apply { putCharSequence(CuchoFirebaseMessagingService.KEY_REPLY, "¡Ya voy!") })
        server.enqueue(MockResponse().setBody("""{"exito":true}"""))

        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idleUntil { notifications.getNotification(7) == null }
        val request = server.takeRequest()
        assertEquals("/api/conversaciones/7/mensajes", request.path)
        assertEquals("""{"contenido":"¡Ya voy!"}""", request.body.readUtf8())
    }

    @Test
    fun markReadMarksThatConversationAndAFailureShowsAToast() {
        pushFromAna()
        val intent = shadowOf(NotificationCompat.getAction(notifications.getNotification(7), 1)!!.actionIntent).savedIntent
        server.enqueue(MockResponse().setBody("""{"exito":true}"""))
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"exito":false}"""))

        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idleUntil { notifications.getNotification(7) == null }
        assertEquals("/api/conversaciones/7/leido", server.takeRequest().path)

        pushFromAna()
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idleUntil { ShadowToast.getTextOfLatestToast() == "No se pudo completar la acción" }
        assertNotNull(notifications.getNotification(7))
    }
}
