/*
 * Hosts a local HTML face-capture page in a WebView and uses what it detects either to sign the
 * user in or to register their face, depending on the mode passed in the intent. Control runs from
 * the camera-permission check to setupWebView, which loads the page with the mode in the URL hash.
 * The page then calls back through AndroidBridge, and onFaceDetected sends the descriptor to
 * doFaceLogin or doFaceRegister. Those methods post it to the API and steer the page with
 * showSuccess, showError or restartDetection. webView is lateinit and exists only after
 * setupWebView has run.
 */
package com.example.mensajes

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.example.mensajes.api.ApiClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class FaceLoginActivity : AppCompatActivity() {

    /**
     * EXTRA_MODE is read in onCreate, RESULT_SUCCESS is set only after a successful registration,
     * and RC_CAMERA links the permission request to its result callback.
     */
    companion object {
        const val EXTRA_MODE = "mode"
        const val RESULT_SUCCESS = 100
        private const val RC_CAMERA = 300

        const val MODE_LOGIN = "login"
        const val MODE_REGISTER = "register"
    }

    private lateinit var webView: WebView
    /**
     * Falls back to login when the extra is absent; the bridge reads it to choose a path.
     */
    private var mode = MODE_LOGIN

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any value other than MODE_LOGIN, not only MODE_REGISTER, takes the registration path in
        // onFaceDetected.
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_LOGIN

        // The WebView is built only once the camera permission is held, either here or in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), RC_CAMERA)
        } else {
            setupWebView()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_CAMERA) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and closes the screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupWebView()
            } else {
                Toast.makeText(this, "Se necesita permiso de cámara", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView = WebView(this)
        setContentView(webView)

        webView.settings.apply {
            javaScriptEnabled = true
            // Lets the page start the camera stream without a user tap.
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        webView.webChromeClient = object : WebChromeClient() {
            // Grants every resource the page asks for, since the Android camera permission was
            // already obtained before this client was installed.
            override fun onPermissionRequest(request: PermissionRequest) {
                runOnUiThread {
                    request.grant(request.resources)
                }
            }
        }

        // Inyectar bridge entre JS y Android
        webView.addJavascriptInterface(AndroidBridge(), "AndroidBridge")

        // Cargar la página con el modo en hash
        webView.loadUrl("file:///android_asset/face_capture.html#mode=$mode")
    }

    /**
     * Bridge que JS llama al detectar el rostro, cancelar o fallar
     */
    inner class AndroidBridge {
        @JavascriptInterface
        fun onFaceDetected(descriptorJson: String, confidence: Int) {
            runOnUiThread {
                if (mode == MODE_LOGIN) {
                    doFaceLogin(descriptorJson)
                } else {
                    doFaceRegister(descriptorJson)
                }
            }
        }

        @JavascriptInterface
        fun onCancel() {
            runOnUiThread {
                finish()
            }
        }

        @JavascriptInterface
        fun onError(message: String) {
            runOnUiThread {
                Toast.makeText(this@FaceLoginActivity, "Error: $message", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    /**
     * Efectuar login con facial
     */
    private fun doFaceLogin(descriptorJson: String) {
        lifecycleScope.launch {
            try {
                // Turns a JSON number array such as "[0.12,-0.5]" into [0.12, -0.5]. A non-numeric
                // element makes getDouble throw, which is handled by the catch block below.
                val descriptorArray = JSONArray(descriptorJson)
                val descriptorList = mutableListOf<Double>()
                for (i in 0 until descriptorArray.length()) {
                    descriptorList.add(descriptorArray.getDouble(i))
                }

                val body = mapOf("descriptor" to descriptorList)
                val api = ApiClient.getService(this@FaceLoginActivity)
                val resp = api.loginFace(body)
                val data = resp.body()

                // Both a failed HTTP status and exito not being true lead straight to
                // restartDetection, with no message shown.
                if (resp.isSuccessful && data?.exito == true) {
                    val nombre = data.usuario?.nombre ?: ""
                    webView.evaluateJavascript("showSuccess(${JSONObject.quote("¡Bienvenido $nombre!")})", null)
                    Toast.makeText(this@FaceLoginActivity, "Inicio de sesión facial exitoso", Toast.LENGTH_SHORT).show()

                    val intent = Intent(this@FaceLoginActivity, MainActivity::class.java)
                    // Clearing the task keeps Back from returning to this capture screen after
                    // login.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                } else {
                    webView.evaluateJavascript("restartDetection()", null)
                }
            } catch (e: Exception) {
                // Network and parsing failures both end up here. The pause keeps the message
                // visible before detection restarts.
                webView.evaluateJavascript("showError(${JSONObject.quote("Error de conexión: ${e.message}")})", null)
                delay(2000)
                webView.evaluateJavascript("restartDetection()", null)
            }
        }
    }

    /**
     * Efectuar registro de rostro
     */
    private fun doFaceRegister(descriptorJson: String) {
        lifecycleScope.launch {
            try {
                val descriptorArray = JSONArray(descriptorJson)
                val descriptorList = mutableListOf<Double>()
                for (i in 0 until descriptorArray.length()) {
                    descriptorList.add(descriptorArray.getDouble(i))
                }

                val body = mapOf("descriptor" to descriptorList)
                val api = ApiClient.getService(this@FaceLoginActivity)
                val resp = api.registerFace(body)
                val data = resp.body()

                if (resp.isSuccessful && data?.exito == true) {
                    val msg = data.mensaje ?: "Rostro registrado"
                    webView.evaluateJavascript("showSuccess(${JSONObject.quote(msg)})", null)

                    Toast.makeText(this@FaceLoginActivity, data.mensaje ?: "Rostro registrado exitosamente", Toast.LENGTH_LONG).show()

                    // Marcar resultado exitoso y cerrar
                    setResult(RESULT_SUCCESS)
                    // Gives the page's success message 1.5 seconds on screen before the activity
                    // closes with RESULT_SUCCESS.
                    delay(1500)
                    finish()
                } else {
                    // The server's message is shown when present, otherwise a generic one,
                    // followed by the same pause-and-retry as a failure.
                    val errorMsg = data?.mensaje ?: "Error al registrar"
                    webView.evaluateJavascript("showError(${JSONObject.quote(errorMsg)})", null)
                    delay(2000)
                    webView.evaluateJavascript("restartDetection()", null)
                }
            } catch (e: Exception) {
                webView.evaluateJavascript("showError(${JSONObject.quote("Error: ${e.message}")})", null)
                delay(2000)
                webView.evaluateJavascript("restartDetection()", null)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the permission was denied, webView was never initialized and reading it throws; the
        // catch swallows that. cancelar() lets the page stop capturing before the WebView is
        // destroyed.
        try {
            webView.evaluateJavascript("cancelar()", null)
            webView.destroy()
        } catch (_: Exception) {}
    }
}
