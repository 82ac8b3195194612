/*
 * Dialog fragment with only an empty public constructor and no content.
 */
package com.teltator.station.home.fragment;

import androidx.fragment.app.DialogFragment;

public class PublishLabelDialogFragment extends DialogFragment {

    public PublishLabelDialogFragment() {

    }


}
