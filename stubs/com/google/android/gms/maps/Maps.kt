// Plain stand-in for the Google Maps SDK, which renders only through Play services on a device:
// it draws no map, it keeps what the app puts on it.
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

fun interface OnMapReadyCallback { fun onMapReady(googleMap: GoogleMap) }

class SupportMapFragment : Fragment() {
    private val map by lazy { GoogleMap(requireView()) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(inflater.context)
    // As with the real map, the callback comes after the caller's own work.
    fun getMapAsync(callback: OnMapReadyCallback) { Handler(Looper.getMainLooper()).post { callback.onMapReady(map) } }
}

class GoogleMap(private val view: View) {
    fun interface OnMapLoadedCallback { fun onMapLoaded() }
    fun interface SnapshotReadyCallback { fun onSnapshotReady(snapshot: Bitmap?) }
    val markers = mutableListOf<MarkerOptions>(); val polylines = mutableListOf<PolylineOptions>()
    var cameraUpdate: CameraUpdate? = null; private set
    /**
     * Unlike the real SDK, this returns no Marker and only records the options.
     */
    fun addMarker(options: MarkerOptions) { markers += options }
    fun addPolyline(options: PolylineOptions) { polylines += options }
    // Nothing is rendered, so the map counts as loaded once its view is laid out.
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback) { view.post { callback.onMapLoaded() } }
    fun animateCamera(update: CameraUpdate) { cameraUpdate = update }
    /**
     * Draws the plain fragment view, at least 1×1, instead of a rendered map as the real snapshot
     * does.
     */
    fun snapshot(callback: SnapshotReadyCallback) { val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888); view.draw(Canvas(bitmap)); callback.onSnapshotReady(bitmap) }
}

class CameraUpdate(val bounds: LatLngBounds, val padding: Int)

object CameraUpdateFactory { fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds, padding) }
