package com.quavidex.ceye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidex.ceye.R;

/**
 * Holds references to the device connect dialog: the device animation, its name and the cancel
 * and Wi-Fi settings buttons.
 */
public final class DialogDeviceConnectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageDevice;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textWifi;

  public DialogDeviceConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageDevice,
      @NonNull TextView textCancel, @NonNull TextView textMessage, @NonNull TextView textWifi) {
    this.rootView = rootView;
    this.imageDevice = imageDevice;
    this.textCancel = textCancel;
    this.textMessage = textMessage;
    this.textWifi = textWifi;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand below. Attaching through the
    // inflater would return the parent, so bind would get the wrong root.
    View root = inflater.inflate(R.layout.dialog_device_connect, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view by its id; a missing one throws NullPointerException naming that id.
   */
  @NonNull
  public static DialogDeviceConnectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id not found. The throw after the
    // block names it, so only the first missing view in lookup order is reported.
    missingId: {
      id = R.id.image_device;
      ImageView imageDevice = ViewBindings.findChildViewById(rootView, id);
      if (imageDevice == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_wifi;
      TextView textWifi = ViewBindings.findChildViewById(rootView, id);
      if (textWifi == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogDeviceConnectBinding((LinearLayout) rootView, imageDevice, textCancel,
          textMessage, textWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
