/*
 * Hosts the Compose UI and tells the shared AdManager when the app comes to the foreground and
 * when it goes to the background.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            HdCompose()
        }
    }

    override fun onStart() {
        super.onStart()
        com.example.ad.AdManager.getInstance(this).onAppForegrounded()
    }

    override fun onStop() {
        super.onStop()
        // Rotation and other configuration changes also stop the activity, so they are skipped to
        // report only a real departure as backgrounding.
        if (!isChangingConfigurations) {
            com.example.ad.AdManager.getInstance(this).onAppBackgrounded()
        }
    }
}
