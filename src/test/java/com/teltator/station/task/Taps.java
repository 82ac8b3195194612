package com.teltator.station.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowToast;

import standin.host.Host;

/** What the tests of the task, lightning and plan screens share: list taps, a toast's text. */
public final class Taps {
    private Taps() {
    }

    /**
     * A row tap as BaseQuickAdapter handles it. Its own click listener asks the view holder for
     * getBindingAdapterPosition, which recyclerview 1.1.0 (the pom's) lacks, so it is called here.
     */
    public static void row(RecyclerView list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list.findViewHolderForAdapterPosition(position).itemView, position);
        Host.runFor(300);
    }

    /** A tap on a child view of a list row that its adapter listens to (see row). */
    public static void child(RecyclerView list, int position, int childId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        View child = list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, child, position);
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
