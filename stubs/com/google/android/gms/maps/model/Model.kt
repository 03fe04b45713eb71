// Plain stand-in for the Google Maps SDK's model classes: they keep the values they are given.
package com.google.android.gms.maps.model

import android.graphics.Color

// Public fields, as PolyUtil reads them.
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    class Builder {
        private var south = Double.MAX_VALUE; private var north = -Double.MAX_VALUE; private var west = Double.MAX_VALUE; private var east = -Double.MAX_VALUE
        fun include(point: LatLng) = apply { south = minOf(south, point.latitude); north = maxOf(north, point.latitude); west = minOf(west, point.longitude); east = maxOf(east, point.longitude) }
        /**
         * With no point included this gives MAX_VALUE corners where the real builder throws;
         * include also uses plain min and max longitude, unlike the real one at the antimeridian.
         */
        fun build() = LatLngBounds(LatLng(south, west), LatLng(north, east))
    }
}

class BitmapDescriptor(val hue: Float)

object BitmapDescriptorFactory {
    const val HUE_RED = 0f; const val HUE_GREEN = 120f
    fun defaultMarker(hue: Float) = BitmapDescriptor(hue)
}

class MarkerOptions {
    var position: LatLng? = null; private set
    var title: String? = null; private set
    var snippet: String? = null; private set
    var icon: BitmapDescriptor? = null; private set
    fun position(position: LatLng) = apply { this.position = position }
    fun title(title: String) = apply { this.title = title }
    fun snippet(snippet: String) = apply { this.snippet = snippet }
    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color = Color.BLACK; private set
    var width = 10f; private set
    fun add(vararg points: LatLng) = apply { this.points += points }
    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
}
