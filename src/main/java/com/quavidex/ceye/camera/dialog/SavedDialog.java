/*
 * Dialog fragment that shows the message named by messageResId and dismisses itself one second
 * later through a delayed post on the message view.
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
import com.quavidex.ceye.databinding.DialogSavedBinding;

public class SavedDialog extends BaseDialogFragment {

    /**
     * String resource ID read once when the views are initialised, so it must be set before the
     * dialog is shown.
     */
    public int messageResId;

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return DialogSavedBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        ((DialogSavedBinding) bindView).textMessage.setText(messageResId);
        ((DialogSavedBinding) bindView).textMessage.postDelayed(this::dismissAllowingStateLoss, 1000);
    }
}
