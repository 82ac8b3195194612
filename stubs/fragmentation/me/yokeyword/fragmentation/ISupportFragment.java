// Replaces me.yokeyword.fragmentation.ISupportFragment of the Fragmentation library: the type
// SupportActivity's fragment helpers take; SupportFragment implements it.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ISupportFragment {

    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();
}
