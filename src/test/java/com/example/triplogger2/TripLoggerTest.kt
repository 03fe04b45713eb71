/*
 * Runs TripDetailActivity and TripService under Robolectric and checks what they show, draw, share
 * and post. Each detail test passes a SavedTrip to the activity as the TRIP_JSON extra. It then
 * idles the main looper so the callbacks posted by the map stub run before the assertions read the
 * stub's recorded markers, polylines and camera update. The service test calls onStartCommand
 * directly, first with a plain intent and then with a STOP action.
 */
package com.example.triplogger2

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_GREEN
import com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_RED
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.io.File

@RunWith(RobolectricTestRunner::class)
class TripLoggerTest {

    // Out of stopNumber order; stop 2 has an encoded route through three points, stop 1 none.
    private val trip = SavedTrip("Jobbresa", "2026-12-01", "10:00", "11:30", 161.754, listOf(
        TripSegment("Uppsala", "Sandviken", 90.5, 2, "10:40", 59.86, 17.64, 60.62, 16.78, "_p~iF~ps|U_ulLnnqC_mqNvxq`@"),
        TripSegment("Stockholm", "Uppsala", 71.25, 1, "10:00", 59.33, 18.06, 59.86, 17.64, "")), "Jobbresa 161.75 km")

    /**
     * With ready false only onCreate runs and the looper is not idled, so no map callback has
     * fired yet. With ready true, setup takes the activity to resumed, and idling then runs the
     * posted map and layout work.
     */
    private fun start(trip: SavedTrip?, ready: Boolean = true) = Robolectric.buildActivity(TripDetailActivity::class.java, Intent().apply { if (trip != null) putExtra("TRIP_JSON", Gson().toJson(trip)) }).run { if (ready) setup() else create() }.get().also { if (ready) shadowOf(Looper.getMainLooper()).idle() }
    private fun TripDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * getMapAsync only posts its callback, so the looper must be idled before map is set; the !!
     * fails the test if the callback never ran.
     */
    private fun TripDetailActivity.map(): GoogleMap { var map: GoogleMap? = null; (supportFragmentManager.findFragmentById(R.id.detailMap) as SupportMapFragment).getMapAsync { map = it }; shadowOf(Looper.getMainLooper()).idle(); return map!! }

    @Test fun showsTripAndItsStops() {
        val activity = start(trip)
        // The total 161.754 is shown with two decimals as "161.75 km", and the date and times are
        // joined as "date | start - end".
        assertEquals(listOf("Jobbresa", "2026-12-01 | 10:00 - 11:30", "161.75 km"), listOf(R.id.tvDetailTitle, R.id.tvDetailTime, R.id.tvDetailKm).map { activity.text(it) })
        val rows = activity.findViewById<RecyclerView>(R.id.detailRecyclerView)
        fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView.let { listOf(it.findViewById<TextView>(R.id.tvSegmentTitle).text.toString(), it.findViewById<TextView>(R.id.tvSegmentSubtitle).text.toString()) }
        // Row 0 is stop 2 because the trip lists it first; its 90.5 km is padded to 90.50.
        assertEquals(listOf("Stopp 2: Sandviken", "Från Uppsala | 90.50 km | 10:40"), row(0)); assertEquals(listOf("Stopp 1: Uppsala", "Från Stockholm | 71.25 km | 10:00"), row(1))
        activity.findViewById<TextView>(R.id.btnBack).performClick(); assertTrue(activity.isFinishing)
    }

    /**
     * Without a TRIP_JSON extra the activity finishes itself, even after full setup.
     */
    @Test fun withoutTripJsonItFinishes() { assertTrue(start(null).isFinishing) }

    @Test fun drawsStopsAndRoutesAndFitsTheCamera() {
        val map = start(trip).map()
        // A green START marker sits at stop 1's start point, because stop 1 has the lowest
        // stopNumber. A red marker then follows for each stop in stopNumber order, titled by its
        // stop and with its end address as snippet.
        assertEquals(listOf(listOf("START", null, LatLng(59.33, 18.06), HUE_GREEN), listOf("Stopp 1", "Uppsala", LatLng(59.86, 17.64), HUE_RED), listOf("Stopp 2", "Sandviken", LatLng(60.62, 16.78), HUE_RED)), map.markers.map { listOf(it.title, it.snippet, it.position, it.icon!!.hue) })
        // Lines follow stop order. Stop 1 has an empty route, so it gets a straight red line
        // between its ends. Stop 2's encoded route is decoded into its three points and drawn in
        // blue.
        val (straight, routed) = map.polylines
        assertEquals(listOf(LatLng(59.33, 18.06), LatLng(59.86, 17.64)), straight.points); assertEquals(Color.RED, straight.color); assertEquals(10f, straight.width)
        assertEquals(3, routed.points.size); assertEquals(Color.BLUE, routed.color); assertEquals(12f, routed.width)
        // The decoded route reaches 38.5 N and 126.453 W, beyond every stop.
        val bounds = map.cameraUpdate!!.bounds
        // The southwest corner comes from the decoded route. The northeast corner combines stop
        // 2's end latitude 60.62 with stop 1's start longitude 18.06, so the bounds cover stops
        // and route points together. The tolerance allows for the decoder's scaling.
        assertEquals(38.5, bounds.southwest.latitude, 1e-5); assertEquals(-126.453, bounds.southwest.longitude, 1e-5); assertEquals(LatLng(60.62, 18.06), bounds.northeast)
    }

    @Test fun tripWithoutSegmentsDrawsNothing() {
        val map = start(trip.copy(segments = null)).map()
        // A null segment list only raises a toast: the map gets no markers, no lines and no camera
        // move.
        assertEquals("Ingen kartdata finns sparad.", ShadowToast.getTextOfLatestToast()); assertTrue(map.markers.isEmpty() && map.polylines.isEmpty() && map.cameraUpdate == null)
    }

    @Test fun sharesMapImageWithTripText() {
        // A tap before the map is ready must not crash.
        start(trip, false).findViewById<TextView>(R.id.btnDetailShare).performClick()
        val activity = start(trip)
        activity.findViewById<TextView>(R.id.btnDetailShare).performClick()
        // The share writes the map snapshot as a PNG under cacheDir/images; a non-empty file shows
        // the bitmap was written.
        assertTrue(File(activity.cacheDir, "images/trip_image.png").length() > 0)
        // The started activity is a chooser wrapping the actual send intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity; val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, "Dela resa"), listOf(chooser.action, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)))
        assertEquals(listOf(Intent.ACTION_SEND, "image/png", "Jobbresa 161.75 km"), listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        // The image goes out as a content URI under the app's provider authority, with read
        // permission granted to whichever app receives it.
        assertEquals("com.example.triplogger2.provider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority); assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test fun runsInForegroundUntilStopped() {
        // Only create runs here, so onStartCommand is called by hand below.
        val service = Robolectric.buildService(TripService::class.java, Intent()).create().get()
        // Android 14 wants the foreground service type declared.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, service.packageManager.getServiceInfo(ComponentName(service, TripService::class.java), 0).foregroundServiceType)
        // A plain start returns START_STICKY and posts the foreground notification that is read
        // next.
        assertEquals(Service.START_STICKY, service.onStartCommand(Intent(), 0, 1))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(listOf("trip_channel", "Körjournal Aktiv", "Appen loggar din resa i bakgrunden..."), listOf(notification.channelId, notification.extras.getString(Notification.EXTRA_TITLE), notification.extras.getString(Notification.EXTRA_TEXT)))
        // An intent with the action STOP ends the service: it leaves the foreground, removes its
        // notification and stops itself.
        service.onStartCommand(Intent("STOP"), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf && shadowOf(service).isForegroundStopped && shadowOf(service).notificationShouldRemoved)
    }
}
