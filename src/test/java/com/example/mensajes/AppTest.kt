package com.example.mensajes

import android.Manifest
import android.view.LayoutInflater
import com.example.mensajes.databinding.ActivityForgotPasswordBinding
import com.example.mensajes.databinding.ActivityLoginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun launcherStartsMainActivityInsideCuchoApp() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertTrue(activity.application is CuchoApp)
        assertEquals("Chucho Chat", activity.title)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun loginBindingFindsItsNineViews() {
        val binding = ActivityLoginBinding.inflate(LayoutInflater.from(app))
        val views = listOf(binding.btnBiometric, binding.btnFaceLogin, binding.btnGoRegister,
            binding.btnLogin, binding.etEmail, binding.etPassword, binding.progressBar,
            binding.tvForgotPassword, binding.tvMessage)
        assertEquals(9, views.map { it.id }.toSet().size)
        assertEquals("Iniciar sesión", binding.btnLogin.text.toString())
    }

    @Test
    fun forgotPasswordBindingFindsItsElevenViews() {
        val binding = ActivityForgotPasswordBinding.inflate(LayoutInflater.from(app))
        val views = listOf(binding.btnBack, binding.btnResetPassword, binding.btnSendReset,
            binding.emailSection, binding.etConfirmNewPassword, binding.etNewPassword,
            binding.etResetEmail, binding.progressBar, binding.resetSection, binding.tvMessage,
            binding.tvResetInfo)
        assertEquals(11, views.map { it.id }.toSet().size)
        assertTrue(binding.resetSection.indexOfChild(binding.btnResetPassword) >= 0)
    }
}
