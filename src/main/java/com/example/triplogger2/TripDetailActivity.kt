/*
 * Shows one saved trip, passed in as JSON under the "TRIP_JSON" extra, as text, a list of segments
 * and a map of its route. onCreate parses the trip and fills the views, then asks for the map;
 * onMapReady stores the map and draws markers and lines from the segments sorted by stop number.
 * The share button reads the shared map field, so it works only after onMapReady has run. Sharing
 * saves a snapshot of the map as a PNG in the cache and offers it with the trip's share text
 * through a FileProvider URI.
 */
package com.example.triplogger2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.android.PolyUtil

import java.io.File
import java.io.FileOutputStream

class TripDetailActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var trip: SavedTrip
    private lateinit var map: GoogleMap
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_detail)

        val tripJson = intent.getStringExtra("TRIP_JSON")
        // Without the extra the activity closes before any view or map setup, so onMapReady is
        // never requested and trip stays unset.
        if (tripJson != null) { trip = gson.fromJson(tripJson, SavedTrip::class.java) } else { finish(); return }

        val tvTitle = findViewById<TextView>(R.id.tvDetailTitle)
        val tvTime = findViewById<TextView>(R.id.tvDetailTime)
        val tvKm = findViewById<TextView>(R.id.tvDetailKm)
        val btnShare = findViewById<Button>(R.id.btnDetailShare)
        val btnBack = findViewById<Button>(R.id.btnBack)
        val recyclerView = findViewById<RecyclerView>(R.id.detailRecyclerView)

        // format uses the default locale, so 12.345 shows as "12.35 km", or with a decimal comma
        // in locales that use one.
        tvTitle.text = trip.name; tvTime.text = "${trip.date} | ${trip.startTime} - ${trip.endTime}"; tvKm.text = "%.2f km".format(trip.totalKm)
        recyclerView.layoutManager = LinearLayoutManager(this); recyclerView.adapter = TripAdapter(trip.segments ?: emptyList())

        btnBack.setOnClickListener { finish() }; btnShare.setOnClickListener { captureMapAndShare() }

        // The cast throws if the layout's detailMap is not a SupportMapFragment.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.detailMap) as SupportMapFragment
        // The callback arrives later, which is why map is lateinit and is assigned only in
        // onMapReady.
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        drawTripOnMap()
    }

    private fun drawTripOnMap() {
        val segments = trip.segments
        if (segments.isNullOrEmpty()) { Toast.makeText(this, "Ingen kartdata finns sparad.", Toast.LENGTH_SHORT).show(); return }

        val boundsBuilder = LatLngBounds.Builder()
        // sortedBy is stable, so segments with equal stop numbers keep their stored order; the
        // lowest stop supplies the START marker.
        val sortedSegments = segments.sortedBy { it.stopNumber }

        val startPoint = LatLng(sortedSegments.first().startLat, sortedSegments.first().startLon)

        map.addMarker(MarkerOptions().position(startPoint).title("START").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
        boundsBuilder.include(startPoint)

        for (segment in sortedSegments) {
            val endPoint = LatLng(segment.endLat, segment.endLon)
            val encodedRoute = segment.polyline
            // A non-empty string is decoded as an encoded polyline into a list of points drawn in
            // blue.
            if (encodedRoute.isNotEmpty()) {
                val decodedPath = PolyUtil.decode(encodedRoute)
                map.addPolyline(PolylineOptions().addAll(decodedPath).color(Color.BLUE).width(12f))
                // Every decoded point goes into the bounds, so the camera frame covers the whole
                // drawn route and not just the stops.
                for (p in decodedPath) boundsBuilder.include(p)
            } else {
                // No stored route: draw a straight line between the stops
                map.addPolyline(PolylineOptions().add(LatLng(segment.startLat, segment.startLon), endPoint).color(Color.RED).width(10f))
            }
            // End markers are titled by stop number, with the end address as the snippet.
            map.addMarker(MarkerOptions().position(endPoint).title("Stopp ${segment.stopNumber}").snippet(segment.endAddress).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)))
            boundsBuilder.include(endPoint)
        }

        // The camera waits for the map to load because bounds-based updates need the map's
        // laid-out size; the builder always holds at least the start point, and 150 is the padding
        // in pixels.
        try { map.setOnMapLoadedCallback { map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150)) } } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Before the map is ready, or with a null snapshot, this shares nothing and shows no message.
     */
    private fun captureMapAndShare() { if (::map.isInitialized) map.snapshot { bitmap -> if (bitmap != null) shareImageAndText(bitmap) } }

    private fun shareImageAndText(bitmap: Bitmap) {
        try {
            // mkdirs returns false when the folder already exists, which is harmless here.
            val cachePath = File(cacheDir, "images"); cachePath.mkdirs()
            // The same file name is written on every share, so each snapshot replaces the previous
            // one; PNG is lossless, so the quality value has no effect.
            val stream = FileOutputStream("$cachePath/trip_image.png"); bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); stream.close()
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws and the catch below swallows it.
            val newFile = File(cachePath, "trip_image.png"); val contentUri: Uri = FileProvider.getUriForFile(this, "${packageName}.provider", newFile)
            // The read-grant flag lets the receiving app open the content URI without file access
            // of its own.
            val shareIntent = Intent(Intent.ACTION_SEND).apply { type = "image/png"; putExtra(Intent.EXTRA_STREAM, contentUri); putExtra(Intent.EXTRA_TEXT, trip.shareText); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            startActivity(Intent.createChooser(shareIntent, "Dela resa"))
        } catch (e: Exception) { e.printStackTrace() }
    }
}
