package com.example.mensajes.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Llamadas al servidor de chat. Los cuerpos son los mapas que arman los llamadores; todas las
 * respuestas se leen como ApiResponse.
 */
@JvmSuppressWildcards
interface ApiService {

    @POST("api/auth/face-login")
    suspend fun loginFace(@Body body: Map<String, Any>): Response<ApiResponse>

    /** Needs the session of a face login. */
    @POST("api/auth/face-register")
    suspend fun registerFace(@Body body: Map<String, Any>): Response<ApiResponse>

    /** A non-2xx answer throws HttpException, which the caller logs. */
    @POST("api/fcm-token")
    suspend fun registerFcmToken(@Body body: Map<String, Any>): ApiResponse

    @POST("api/conversaciones/{convId}/mensajes")
    suspend fun sendMessage(@Path("convId") convId: Int, @Body body: Map<String, Any>): Response<ApiResponse>

    @POST("api/conversaciones/{convId}/leido")
    suspend fun markAsRead(@Path("convId") convId: Int): Response<ApiResponse>
}

data class ApiResponse(
    val exito: Boolean = false,
    val mensaje: String? = null,
    val usuario: Usuario? = null
)

data class Usuario(val nombre: String? = null)
