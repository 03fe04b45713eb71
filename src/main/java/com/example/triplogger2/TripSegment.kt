/*
 * One leg of a trip: both addresses, distance, its stopNumber order, end coordinates and an
 * encoded route that may be empty.
 */
package com.example.triplogger2

data class TripSegment(
    val startAddress: String,
    val endAddress: String,
    val distanceKm: Double,
    val stopNumber: Int,
    val timestamp: String,
    val startLat: Double,
    val startLon: Double,
    val endLat: Double,
    val endLon: Double,
    val polyline: String
)
