/*
 * Shows each TripSegment as one item_trip_segment row: the title names the stop number and end
 * address, and the subtitle gives the start address, distance and time. Rows follow the list's
 * order, not stopNumber.
 */
package com.example.triplogger2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * One row per segment, in the order given.
 */
class TripAdapter(private val segments: List<TripSegment>) : RecyclerView.Adapter<TripAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvSegmentTitle); val tvSubtitle: TextView = view.findViewById(R.id.tvSegmentSubtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_trip_segment, parent, false))

    override fun getItemCount() = segments.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val segment = segments[position]
        // The distance is formatted to two decimals with the default locale, so 90.5 shows as
        // "90.50" where that locale uses a dot; other locales may use a comma.
        holder.tvTitle.text = "Stopp ${segment.stopNumber}: ${segment.endAddress}"; holder.tvSubtitle.text = "Från ${segment.startAddress} | ${"%.2f".format(segment.distanceKm)} km | ${segment.timestamp}"
    }
}
