package com.quavidex.ceye.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ceye.common.dialog.BaseDialog;
import com.quavidex.ceye.databinding.DialogSavedBinding;

public class SavedDialog extends BaseDialog {

    public int messageResId;

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return DialogSavedBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        ((DialogSavedBinding) binding).textMessage.setText(messageResId);
        ((DialogSavedBinding) binding).textMessage.postDelayed(this::dismissAllowingStateLoss, 1000);
    }
}
