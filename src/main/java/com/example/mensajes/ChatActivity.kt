package com.example.mensajes

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Conversación abierta desde una notificación, con los extras conv_id y nombre. */
class ChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("nombre")
    }
}
