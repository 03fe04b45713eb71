package com.example.triplogger2

/**
 * A saved trip as Gson reads it from the detail screen's TRIP_JSON extra. A null segment list is
 * allowed and shows as no stops.
 */
data class SavedTrip(
    val name: String,
    val date: String,
    val startTime: String,
    val endTime: String,
    val totalKm: Double,
    val segments: List<TripSegment>?,
    val shareText: String
)
