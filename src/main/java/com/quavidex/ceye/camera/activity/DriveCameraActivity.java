/*
 * Drives the drive camera screen by implementing BaseCameraActivity hooks on the views of
 * ActivityDriveCameraBinding. It reads flags that are inherited, not declared here. initExtra
 * builds the date format, and onDeferredInit later uses it to write a timestamp into dateText.
 * Lock, recording, zoom, mirror, round and battery changes are each shown through button selection
 * or visibility. onClick checks connection, busy and recording state before calling base actions.
 * showOptionPopup anchors the effect popup to clickEffectBtn.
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
import com.quavidex.ceye.databinding.ActivityDriveCameraBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DriveCameraActivity extends BaseCameraActivity<ActivityDriveCameraBinding> {

    /**
     * Stays null until initExtra runs. onDeferredInit calls format on it, so that call needs
     * initExtra to have run first.
     */
    public SimpleDateFormat mDateFormat;

    @Override
    public MJPEGView getPreviewView() {
        return binding.mjpegView;
    }

    @Override
    public void onRotationChanged(boolean rotation) {

    }

    @Override
    public void restoreSubclassState(Bundle state) {

    }

    @Override
    public void saveSubclassState(Bundle state) {

    }

    @Override
    public void applyDefaultState() {
        // Only showTime gets a default here; the other inherited flags are left as they are.
        showTime = true;
    }

    @Override
    public void onEffectChanged(int effect) {
        // -1 means no effect, so the button is selected for any other value.
        binding.clickEffectBtn.setSelected(effect != -1);
    }

    @Override
    public void onLockChanged(boolean locked) {
        // lockFullscreenBtn is not hidden by either branch, so it stays reachable for toggleLock
        // while locked.
        binding.lockFullscreenBtn.setSelected(locked);
        if (locked) {
            binding.topMenuLayout.setVisibility(View.GONE);
            binding.bottomMenuLayout.setVisibility(View.GONE);
            binding.videoTimeLayout.setVisibility(View.GONE);
            // During a recording, the locked view shows startVideoBtn in place of the hidden
            // timer. onClick sends that button to startRecording.
            if (recording) {
                binding.startVideoBtn.setVisibility(View.VISIBLE);
            }
        } else {
            binding.startVideoBtn.setVisibility(View.GONE);
            binding.topMenuLayout.setVisibility(View.VISIBLE);
            binding.bottomMenuLayout.setVisibility(View.VISIBLE);
            // Restores the timer only if a recording is running.
            if (recording) {
                binding.videoTimeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRoundChanged(boolean round) {
        binding.roundBtn.setSelected(round);
    }

    @Override
    public void onZoomChanged(int zoom) {
        // Same mapping as onZoomChanged on the blackhead screen: 0 selects zoom-out, 2 selects
        // zoom-in, and any other level clears both.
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
        // For example, 55 falls in the battery_50 band. Readings above 100 leave the current image
        // unchanged.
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
    public void onRecordingChanged(boolean isRecording) {
        if (isRecording) {
            // Each new recording resets both timers to 00:00 before any setTimeText update.
            binding.videoTimeText.setText("00:00");
            binding.lockedVideoTimeText.setText("00:00");
            binding.takeVideoBtn.setSelected(true);
            // Under the lock only the locked indicator shows, as in onLockChanged.
            (locked ? binding.startVideoBtn : binding.videoTimeLayout).setVisibility(View.VISIBLE);
        } else {
            binding.takeVideoBtn.setSelected(false);
            // GONE here removes the timer's space as well, unlike INVISIBLE.
            binding.videoTimeLayout.setVisibility(View.GONE);
            binding.startVideoBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTimeText(String time) {
        binding.videoTimeText.setText(time);
        binding.lockedVideoTimeText.setText(time);
    }

    @Override
    public void showOptionPopup(OptionPopup popup) {

        int[] location = new int[2];
        // Position is taken in window coordinates, the same space showAtLocation receives here.
        binding.clickEffectBtn.getLocationInWindow(location);
        int x = 0, y = 0;
        // Below the effect button in portrait, to its right otherwise
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            x = location[0] + binding.clickEffectBtn.getWidth() / 2 - DensityUtil.dp2px(145.0F);
            y = location[1] + binding.clickEffectBtn.getHeight() + DensityUtil.dp2px(5.0F);
            // refresh is called in both orientations just before showAtLocation, so the popup
            // content is updated before each show.
            popup.refresh();
        } else {
            x = location[0] + binding.clickEffectBtn.getWidth() + DensityUtil.dp2px(5.0F);
            // In landscape the popup sits dp2px(5) right of the button, and its top is dp2px(64)
            // above the button's vertical centre.
            y = location[1] + binding.clickEffectBtn.getHeight() / 2 - DensityUtil.dp2px(64.0F);
            popup.refresh();
        }
        popup.showAtLocation(binding.clickEffectBtn, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onDeferredInit() {
        // Writes the time of this call only. Nothing in this class updates dateText again.
        binding.dateText.setText(mDateFormat.format(new Date()));
    }

    @Override
    public void initExtra(Bundle bundle) {
        // Pattern gives year/month/day and 24-hour time to the second, using the device's default
        // locale.
        mDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }

    @Override
    public void onClick(View view) {
        // Back bypasses the connection and busy checks.
        if (view.getId() == R.id.back_btn) {
            handleBack();
            return;
        }
        // All other taps need a live, idle connection.
        if (connected && !busy) {
            if (view.getId() == R.id.lock_fullscreen_btn) {
                toggleLock();
            } else if (view.getId() == R.id.take_video_btn || view.getId() == R.id.start_video_btn) {
                // The main record button and the locked-mode startVideoBtn both lead to
                // startRecording, even during a recording.
                startRecording();
            } else if (!recording) {
                if (view.getId() == R.id.rotation_btn) {
                    toggleRotation();
                } else if (view.getId() == R.id.round_btn) {
                    toggleRound();
                } else if (view.getId() == R.id.click_effect_btn) {
                    openEffectMenu();
                } else if (view.getId() == R.id.zoom_in_btn) {
                    resetZoom();
                } else if (view.getId() == R.id.zoom_out_btn) {
                    zoomOut();
                } else if (view.getId() == R.id.mirror_btn) {
                    toggleMirror();
                } else if (view.getId() == R.id.take_photo_btn) {
                    takePhoto();
                } else if (view.getId() == R.id.option_btn) {
                    openEffectMenu();
                } else if (view.getId() == R.id.camera_album_btn) {
                    GalleryAlbumActivity.start(this);
                }
            }
        }
    }

    @Override
    public ActivityDriveCameraBinding inflateBinding() {
        return ActivityDriveCameraBinding.inflate(getLayoutInflater());
    }
}
