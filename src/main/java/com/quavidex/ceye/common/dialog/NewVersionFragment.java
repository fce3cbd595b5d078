/*
 * Update prompt dialog: inflates its layout, fills the message from a format string with the
 * current version name from AppVersionHelper, replaces the window background, and binds cancel and
 * confirm listeners to this fragment. Touches outside the dialog do not close it. updateListener
 * is a public field that callers set.
 */
package com.quavidex.ceye.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.ui.dialog.listeners.NewVersionCancelListener;
import app.ui.dialog.listeners.NewVersionConfirmListener;
import app.media.AppVersionHelper;

import com.quavidex.ceye.R;

public class NewVersionFragment extends DialogFragment {

    public NewVersionListener updateListener;

    public interface NewVersionListener {
        void onUpdate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492930, container, false);
        // 无title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        TextView versionUpdateContent = view.findViewById(R.id.version_update_content);
        // The version name from AppVersionHelper is passed as the format argument of the string
        // resource.
        versionUpdateContent.setText(getString(2131689520, AppVersionHelper.getVersionName()));

        // The activity context is used here, so this runs only while the fragment is attached.
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), 2131230831));

        view.findViewById(R.id.tv_cancel).setOnClickListener(new NewVersionCancelListener(this));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new NewVersionConfirmListener(this));
        return view;
    }
}
