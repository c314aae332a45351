package com.example.mensajes

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.example.mensajes.service.MessageForegroundService

/**
 * Clase Application personalizada.
 * Se usa para detectar cuándo la app entra/sale del primer plano
 * usando ProcessLifecycleOwner de AndroidX.
 *
 * Cuando la app pasa a segundo plano:
 *   - keepalive = -1  → detiene el servicio inmediatamente
 *   - keepalive = 0   → respeta la configuración existente (no hace nada nuevo)
 *   - keepalive > 0   → inicia un timer; si la app no vuelve en esos minutos,
 *                        detiene el servicio
 *
 * Cuando la app pasa a primer plano:
 *   - cancela el timer pendiente
 */
class CuchoApp : Application(), DefaultLifecycleObserver {

    companion object {
        private const val TAG = "CuchoApp"
        const val PREFS_APP = "app_settings"
        const val KEY_KEEPALIVE = "keepalive_minutes"
    }

    /**
     * Runs the timer on the main thread, where the lifecycle callbacks also run, so stopRunnable
     * is only read and written from one thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var stopRunnable: Runnable? = null

    override fun onCreate() {
        super<Application>.onCreate()
        // Registrar el observador del ciclo de vida de TODA la app
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** La app entra al primer plano (visible para el usuario) */
    override fun onStart(owner: LifecycleOwner) {
        // Cancelar cualquier timer de cierre pendiente
        stopRunnable?.let {
            // Removing the posted callback matters; dropping only the reference would still let
            // the queued stop run after the user came back.
            handler.removeCallbacks(it)
            stopRunnable = null
            Log.d(TAG, "App en primer plano, timer cancelado")
        }
        // Asegurar que el servicio esté activo mientras la app es visible
        if (getKeepAliveMinutes() != -1) {
            MessageForegroundService.start(this)
        }
    }

    /** La app sale al segundo plano (el usuario salió, pero el proceso sigue) */
    override fun onStop(owner: LifecycleOwner) {
        val minutes = getKeepAliveMinutes()
        Log.d(TAG, "App en segundo plano, keepalive=$minutes min")
        when {
            minutes == -1 -> {
                // Cerrar servicio de inmediato al salir de la app
                MessageForegroundService.stop(this)
                Log.d(TAG, "Servicio detenido inmediatamente")
            }
            minutes == 0 -> {
                // Sin configuración aún: dejar como está
            }
            else -> {
                // Programar el cierre del servicio después de <minutes> minutos.
                // Si el usuario vuelve a la app antes, se cancela en onStart().
                stopRunnable = Runnable {
                    MessageForegroundService.stop(this)
                    Log.d(TAG, "Servicio detenido después de $minutes min")
                }
                // 60_000L makes the product a Long so large minute values cannot overflow Int; 5
                // minutes gives 300000 ms.
                handler.postDelayed(stopRunnable!!, minutes * 60_000L)
                Log.d(TAG, "Timer de cierre programado: $minutes min")
            }
        }
    }

    /**
     * A missing key reads as 0, which onStop treats as leaving the service as it is.
     */
    private fun getKeepAliveMinutes(): Int {
        return getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE)
            .getInt(KEY_KEEPALIVE, 0)
    }
}
