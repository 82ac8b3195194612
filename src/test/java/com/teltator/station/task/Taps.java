package com.teltator.station.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;

import standin.host.Host;

/** What the tests of the task, lightning and plan screens share: list taps, a toast's text. */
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

    /** The text of the latest toast (utilcode's toasts carry their own view). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
