package com.teltator.station.task;

import androidx.recyclerview.widget.RecyclerView;

import standin.host.Host;

/** What the tests of the task, lightning and plan screens share: list taps. */
public final class Taps {
    private Taps() {
    }

    /** A tap on a list row. */
    public static void row(RecyclerView list, int position) {
        Host.click(list.findViewHolderForAdapterPosition(position).itemView);
        Host.runFor(300);
    }

    /** A tap on a child view of a list row. */
    public static void child(RecyclerView list, int position, int childId) {
        Host.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId));
        Host.runFor(300);
    }
}
