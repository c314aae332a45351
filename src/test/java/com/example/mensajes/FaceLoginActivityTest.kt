package com.example.mensajes

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FaceLoginActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        pointAppAt(server)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun open(mode: String): FaceLoginActivity = Robolectric.buildActivity(
        FaceLoginActivity::class.java,
        Intent(app, FaceLoginActivity::class.java).putExtra(FaceLoginActivity.EXTRA_MODE, mode)
    ).setup().get()

    private fun webView(activity: FaceLoginActivity) =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    /** Plays the page's part through the bridge that the activity registers. */
    private fun page(activity: FaceLoginActivity) =
        shadowOf(webView(activity)).getJavascriptInterface("AndroidBridge") as FaceLoginActivity.AndroidBridge

    private fun lastScript(activity: FaceLoginActivity) = shadowOf(webView(activity)).lastEvaluatedJavascript

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun recognisedFaceLandsOnMainActivityOnAClearedTask() {
        server.enqueue(MockResponse().setBody("""{"exito":true,"usuario":{"nombre":"Ana"}}"""))
        val activity = open(FaceLoginActivity.MODE_LOGIN)
        assertEquals("file:///android_asset/face_capture.html#mode=login", shadowOf(webView(activity)).lastLoadedUrl)

        page(activity).onFaceDetected("[0.25,-0.5]", 97)
        idleUntil { activity.isFinishing }

        val request = server.takeRequest()
        assertEquals("/api/auth/face-login", request.path)
        assertEquals("""{"descriptor":[0.25,-0.5]}""", request.body.readUtf8())
        assertEquals("showSuccess(\"¡Bienvenido Ana!\")", lastScript(activity))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val clearedTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(clearedTask, next.flags and clearedTask)
    }

    @Test
    fun unknownFaceRestartsAndAConnectionErrorShowsItForTwoSeconds() {
        server.enqueue(MockResponse().setBody("""{"exito":false,"mensaje":"Rostro no reconocido"}"""))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val activity = open(FaceLoginActivity.MODE_LOGIN)

        page(activity).onFaceDetected("[0.1]", 90)
        idleUntil { lastScript(activity) == "restartDetection()" }
        assertFalse(activity.isFinishing)

        page(activity).onFaceDetected("[0.1]", 90)
        idleUntil { lastScript(activity)?.startsWith("showError(\"Error de conexión") == true }
        advance(1999)
        assertTrue(lastScript(activity)!!.startsWith("showError("))
        advance(1)
        assertEquals("restartDetection()", lastScript(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun registrationAfterALoginSendsTheSessionAndClosesWithSuccess() {
        server.enqueue(MockResponse().addHeader("Set-Cookie", "sid=s-1; Path=/")
            .setBody("""{"exito":true,"usuario":{"nombre":"Ana"}}"""))
        server.enqueue(MockResponse().setBody("""{"exito":true,"mensaje":"Rostro registrado"}"""))
        val login = open(FaceLoginActivity.MODE_LOGIN)
        page(login).onFaceDetected("[0.1]", 90)
        idleUntil { login.isFinishing }

        val activity = open(FaceLoginActivity.MODE_REGISTER)
        assertTrue(shadowOf(webView(activity)).lastLoadedUrl.endsWith("#mode=register"))
        page(activity).onFaceDetected("[0.3]", 88)
        idleUntil { lastScript(activity) == "showSuccess(\"Rostro registrado\")" }

        server.takeRequest()
        val register = server.takeRequest()
        assertEquals("/api/auth/face-register", register.path)
        assertEquals("sid=s-1", register.getHeader("Cookie"))
        assertEquals(FaceLoginActivity.RESULT_SUCCESS, shadowOf(activity).resultCode)
        advance(1499)
        assertFalse(activity.isFinishing)
        advance(1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedRegistrationOrAConnectionErrorShowsItAndRestarts() {
        server.enqueue(MockResponse().setBody("""{"exito":false,"mensaje":"Ya registrado"}"""))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val activity = open(FaceLoginActivity.MODE_REGISTER)

        page(activity).onFaceDetected("[0.3]", 88)
        idleUntil { lastScript(activity) == "showError(\"Ya registrado\")" }
        advance(2000)
        assertEquals("restartDetection()", lastScript(activity))
        assertFalse(activity.isFinishing)

        page(activity).onFaceDetected("[0.3]", 88)
        idleUntil { lastScript(activity)?.startsWith("showError(\"Error: ") == true }
        advance(2000)
        assertEquals("restartDetection()", lastScript(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun refusedCameraAndThePagesCancelAndErrorCloseTheScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val denied = open(FaceLoginActivity.MODE_LOGIN)
        val request = shadowOf(denied).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Se necesita permiso de cámara", ShadowToast.getTextOfLatestToast())
        assertTrue(denied.isFinishing)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val cancelled = open(FaceLoginActivity.MODE_LOGIN)
        page(cancelled).onCancel()
        assertTrue(cancelled.isFinishing)

        val failed = open(FaceLoginActivity.MODE_LOGIN)
        page(failed).onError("sin cámara")
        assertEquals("Error: sin cámara", ShadowToast.getTextOfLatestToast())
        assertTrue(failed.isFinishing)
    }
}
