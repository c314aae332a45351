package com.example.mensajes.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.example.mensajes.CuchoApp
import com.example.mensajes.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {

    private val app = RuntimeEnvironment.getApplication() as CuchoApp
    private val serviceName = MessageForegroundService::class.java.name

    /** The host's part: the provider that the manifest declares attaches ProcessLifecycleOwner. */
    @Before
    fun attachProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java,
            "com.example.mensajes.lifecycle-process")
    }

    /** ProcessLifecycleOwner outlives this test's application; a dead process would drop it too. */
    @After
    fun detach() = ProcessLifecycleOwner.get().lifecycle.removeObserver(app)

    private fun keepAlive(minutes: Int) = app.getSharedPreferences(CuchoApp.PREFS_APP, Context.MODE_PRIVATE)
        .edit().putInt(CuchoApp.KEY_KEEPALIVE, minutes).commit()

    private fun started() = shadowOf(app).nextStartedService?.component?.className
    private fun stopped() = shadowOf(app).nextStoppedService?.component?.className
    private fun advance(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    private fun comeToTheFront() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** ProcessLifecycleOwner reports the app gone 700 ms after its last activity stops. */
    private fun leave(activity: ActivityController<MainActivity>) {
        activity.pause().stop()
        advance(Duration.ofSeconds(1))
    }

    @Test
    fun comingToTheFrontStartsTheServiceUnlessKeepAliveIsMinusOne() {
        keepAlive(5)
        val first = comeToTheFront()
        assertEquals(serviceName, started())
        leave(first)

        keepAlive(-1)
        val second = comeToTheFront()
        assertNull(started())
        leave(second)
    }

    @Test
    fun leavingStopsTheServiceAtOnceNeverOrAfterTheSetMinutes() {
        keepAlive(-1)
        leave(comeToTheFront())
        assertEquals(serviceName, stopped())

        keepAlive(0)
        leave(comeToTheFront())
        advance(Duration.ofHours(1))
        assertNull(stopped())

        keepAlive(5)
        leave(comeToTheFront())
        advance(Duration.ofMinutes(4))
        assertNull(stopped())
        advance(Duration.ofMinutes(1))
        assertEquals(serviceName, stopped())
    }

    @Test
    fun comingBackBeforeTheMinutesPassCancelsTheStop() {
        keepAlive(5)
        leave(comeToTheFront())
        advance(Duration.ofMinutes(2))
        val back = comeToTheFront()
        advance(Duration.ofMinutes(10))
        assertNull(stopped())
        leave(back)
    }

    @Test
    fun serviceRunsInTheForegroundWithTheConnectedNotification() {
        val service = Robolectric.buildService(MessageForegroundService::class.java).create().get()
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Conectado", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(NotificationHelper.CHANNEL_ID, notification.channelId)
    }
}
