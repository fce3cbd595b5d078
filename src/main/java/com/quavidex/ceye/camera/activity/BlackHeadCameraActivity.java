/*
 * Drives the blackhead camera screen by implementing the hooks of the inherited
 * BaseCameraActivity. Each hook receives a value and shows it on the views of
 * ActivityBlackheadCameraBinding. The shared flags read here (connected, busy, recording, locked,
 * orientation, round, rotation) are inherited, not declared in this class. onClick filters taps by
 * those flags before calling the base actions. showOptionPopup places the effect popup next to
 * option_layout.
 */
package com.quavidex.ceye.camera.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import ui.popup.OptionPopup;

import com.quavidex.baselibrary.utils.DensityUtil;
import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.widget.MJPEGView;
import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.databinding.ActivityBlackheadCameraBinding;

public class BlackHeadCameraActivity extends BaseCameraActivity<ActivityBlackheadCameraBinding> {

    @Override
    public MJPEGView getPreviewView() {
        return binding.mjpegView;
    }

    @Override
    public void onEffectChanged(int effect) {

    }

    @Override
    public void saveSubclassState(Bundle state) {

    }

    @Override
    public void restoreSubclassState(Bundle state) {

    }

    @Override
    public void initExtra(Bundle bundle) {

    }

    @Override
    public void onRotationChanged(boolean rotation) {
        binding.rotationBtn.setSelected(rotation);
    }

    @Override
    public void onRoundChanged(boolean round) {

    }

    @Override
    public void applyDefaultState() {
        // Round and rotation both start enabled. onRoundChanged is empty here, so only rotation is
        // shown, through rotationBtn.
        round = true;
        rotation = true;
    }

    @Override
    public void onLockChanged(boolean locked) {
        // Locking hides both menus and the timer and shows lockAtomBtn, which onClick routes to
        // toggleLock. During a recording, startVideoLayout is shown instead of the timer.
        if (locked) {
            binding.bottomMenuLayout.setVisibility(View.GONE);
            binding.topMenuLayout.setVisibility(View.GONE);
            binding.videoTimeLayout.setVisibility(View.GONE);
            binding.lockAtomBtn.setVisibility(View.VISIBLE);
            if (recording) {
                binding.startVideoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Unlocking reverses this. videoTimeLayout returns only while recording, so an idle
            // unlocked screen shows no timer.
            binding.lockAtomBtn.setVisibility(View.GONE);
            binding.startVideoLayout.setVisibility(View.GONE);
            binding.bottomMenuLayout.setVisibility(View.VISIBLE);
            binding.topMenuLayout.setVisibility(View.VISIBLE);
            if (recording) {
                binding.videoTimeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onZoomChanged(int zoom) {
        // Case order does not matter because each case breaks. For example, zoom 0 selects
        // zoomOutBtn, zoom 2 selects zoomInBtn, and any other value, such as 1, clears both.
        switch (zoom) {
            case 0:
                binding.zoomOutBtn.setSelected(true);
                binding.zoomInBtn.setSelected(false);
                break;
            default:
                binding.zoomOutBtn.setSelected(false);
                binding.zoomInBtn.setSelected(false);
                break;
            case 2:
                binding.zoomOutBtn.setSelected(false);
                binding.zoomInBtn.setSelected(true);
                break;
        }
    }

    @Override
    public void onMirrorChanged(boolean mirror) {
        binding.mirrorBtn.setSelected(mirror);
    }

    @Override
    public void onBatteryChanged(int battery) {
        // The ranges are checked in rising order, so 35 maps to battery_20 and 70 to battery_50.
        // Values up to 10, including negatives, give battery_0. Values above 100 match no branch
        // and leave the image unchanged.
        if (battery <= 10) {
            binding.batteryImage.setImageResource(R.mipmap.battery_0);
        } else if (battery <= 40) {
            binding.batteryImage.setImageResource(R.mipmap.battery_20);
        } else if (battery <= 70) {
            binding.batteryImage.setImageResource(R.mipmap.battery_50);
        } else if (battery <= 100) {
            binding.batteryImage.setImageResource(R.mipmap.battery_100);
        }
    }

    @Override
    public void setTimeText(String timeText) {
        // Both texts are kept current so that toggling the lock during a recording shows the right
        // time in either view.
        binding.videoTimeText.setText(timeText);
        binding.lockedVideoTimeText.setText(timeText);
    }

    @Override
    public void onRecordingChanged(boolean isRecording) {
        if (isRecording) {
            // Both timers restart at 00:00 when a recording begins, before any setTimeText call.
            binding.videoTimeText.setText("00:00");
            binding.lockedVideoTimeText.setText("00:00");
            binding.takeVideoBtn.setSelected(true);
            // Under the lock only the locked indicator shows, as in onLockChanged.
            (locked ? binding.startVideoLayout : binding.videoTimeLayout).setVisibility(View.VISIBLE);
        } else {
            binding.takeVideoBtn.setSelected(false);
            // INVISIBLE keeps the timer's space in the layout, unlike the GONE used in
            // onLockChanged.
            binding.videoTimeLayout.setVisibility(View.INVISIBLE);
            binding.startVideoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Back is handled before the connection check, so it works even when disconnected or busy.
        if (view.getId() == R.id.back_btn) {
            handleBack();
            return;
        }
        // Taps other than back are ignored unless connected and not busy.
        if (connected && !busy) {
            if (view.getId() == R.id.lock_fullscreen_btn || view.getId() == R.id.lock_atom_btn) {
                toggleLock();
            } else if (view.getId() == R.id.take_video_btn || view.getId() == R.id.start_video_layout) {
                // Both the main record button and the locked-mode layout call startRecording. This
                // branch is reached even while recording, so these controls stay usable then.
                startRecording();
            } else if (!recording) {
                if (view.getId() == R.id.rotation_btn) {
                    toggleRotation();
                } else if (view.getId() == R.id.zoom_in_btn) {
                    resetZoom();
                } else if (view.getId() == R.id.zoom_out_btn) {
                    zoomOut();
                } else if (view.getId() == R.id.mirror_btn) {
                    toggleMirror();
                } else if (view.getId() == R.id.take_photo_btn) {
                    takePhoto();
                } else if (view.getId() == R.id.option_layout) {
                    openEffectMenu();
                } else if (view.getId() == R.id.camera_album_btn) {
                    GalleryAlbumActivity.start(this);
                }
            }
        }
    }

    @Override
    public void showOptionPopup(OptionPopup popup) {
        // As on the Drive screen: below the effect button in portrait, to its right in landscape.
        View button = findViewById(R.id.option_layout);
        int[] location = new int[2];
        button.getLocationInWindow(location);
        int x, y;
        // x and y are window coordinates, taken from getLocationInWindow. In portrait, a button at
        // x 300 with width 80 gives x = 340 - dp2px(145) and y = its bottom + dp2px(5). In
        // landscape the popup starts dp2px(5) past the button's right edge.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            x = location[0] + button.getWidth() / 2 - DensityUtil.dp2px(145.0F);
            y = location[1] + button.getHeight() + DensityUtil.dp2px(5.0F);
        } else {
            x = location[0] + button.getWidth() + DensityUtil.dp2px(5.0F);
            y = location[1] + button.getHeight() / 2 - DensityUtil.dp2px(64.0F);
        }
        popup.showAtLocation(button, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public ActivityBlackheadCameraBinding inflateBinding() {
        return ActivityBlackheadCameraBinding.inflate(getLayoutInflater());
    }
}
