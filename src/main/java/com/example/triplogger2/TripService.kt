/*
 * Keeps trip logging running as an unbindable foreground service with an ongoing, low-importance
 * notification. A start command whose action is "STOP" removes the notification and stops the
 * service; any other command posts it again.
 */
package com.example.triplogger2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

class TripService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY lets the system recreate the service with a null intent, which takes the
        // else branch and returns to the foreground.
        if (intent?.action == "STOP") { stopForeground(STOP_FOREGROUND_REMOVE); stopSelf() } else { startForegroundService() }
        return START_STICKY
    }
    private fun startForegroundService() {
        val channelId = "trip_channel"; val channelName = "Reseloggning"
        // Channels exist only from API 26; creating one again with the same id does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW); val manager = getSystemService(NotificationManager::class.java); manager.createNotificationChannel(channel) }
        val notification = NotificationCompat.Builder(this, channelId) .setContentTitle("Körjournal Aktiv") .setContentText("Appen loggar din resa i bakgrunden...") .setSmallIcon(android.R.drawable.ic_menu_mylocation) .setOngoing(true).build()
        // The fixed id 1 makes repeated starts replace a single notification.
        startForeground(1, notification)
    }
}
