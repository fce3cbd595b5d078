/*
 * Shows a delete confirmation dialog with click listeners bound to this fragment on its cancel and
 * confirm buttons. The message text is replaced by messageResId only when a caller has set it to a
 * nonzero resource before the view is set up.
 */
package com.quavidex.ceye.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.dialog.listeners.DeleteCancelClickListener;
import app.ui.dialog.listeners.DeleteConfirmClickListener;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ceye.databinding.DialogDeleteBinding;

/**
 * 提供删除通用的对话框
 *
 */
public class DeleteDialogFragment extends BaseDialogFragment {
    /**
     * Read only in initAllMembersData, so it must be set before the view is created; the default 0
     * keeps the layout's own message.
     */
    public int messageResId = 0;

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    public DeleteConfirmListener deleteListener;

    /**
     * Uses the fragment's own layout inflater, not the one given to getViewBinding, and leaves the
     * view detached from container.
     */
    public DialogDeleteBinding inflateBinding(@Nullable ViewGroup container) {
        return DialogDeleteBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflateBinding(container);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        ((DialogDeleteBinding) bindView).textCancel.setOnClickListener(new DeleteCancelClickListener(this));
        ((DialogDeleteBinding) bindView).textConfirm.setOnClickListener(new DeleteConfirmClickListener(this));

        // Android resource ids are never 0, so 0 reliably means that no custom message was given.
        if (messageResId != 0) {
            ((DialogDeleteBinding) bindView).textMessage.setText(messageResId);
        }
    }
}
