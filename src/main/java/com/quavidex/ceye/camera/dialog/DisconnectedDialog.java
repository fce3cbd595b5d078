/*
 * Dialog fragment that inflates the disconnected layout and closes itself about 2 seconds after
 * its views are set up, by posting the dismissal on the root view.
 */
package com.quavidex.ceye.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ceye.databinding.DialogDisconnectedBinding;

public class DisconnectedDialog extends BaseDialogFragment {

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return DialogDisconnectedBinding.inflate(inflater, parent, false);
    }

    /**
     * dismissAllowingStateLoss is used so the delayed dismissal does not throw if the host has
     * already saved its state.
     */
    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        ((DialogDisconnectedBinding) bindView).rootView.postDelayed(this::dismissAllowingStateLoss, 2000);
    }
}
