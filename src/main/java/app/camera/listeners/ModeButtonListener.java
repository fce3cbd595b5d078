/*
 * Toggles the preview effect from three option buttons: tapping an option sets its number 1, 2 or
 * 3, and tapping the selected option again resets it to -1. The current value is then passed to
 * the preview and onEffectChanged, even when the clicked view matches none of the three ids.
 */
package app.camera.listeners;

import android.view.View;

import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;

import java.util.Objects;

public final class ModeButtonListener implements View.OnClickListener {public final BaseCameraActivity activity;
@Override public final void onClick(View view) {BaseCameraActivity baseCameraActivity = this.activity;Objects.requireNonNull(baseCameraActivity);if (view.getId() == R.id.tv_media_option_1) {if (baseCameraActivity.effect == 1) {baseCameraActivity.effect = -1;} else {baseCameraActivity.effect = 1;}} else if (view.getId() == R.id.tv_media_option_2) {if (baseCameraActivity.effect == 2) {baseCameraActivity.effect = -1;} else {baseCameraActivity.effect = 2;}} else if (view.getId() == R.id.tv_media_option_3) {if (baseCameraActivity.effect == 3) {baseCameraActivity.effect = -1;} else {baseCameraActivity.effect = 3;}}baseCameraActivity.preview.setEffect(baseCameraActivity.effect);baseCameraActivity.onEffectChanged(baseCameraActivity.effect);}
 public ModeButtonListener(BaseCameraActivity cameraActivity) {this.activity = cameraActivity;}}
