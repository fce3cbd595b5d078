/*
 * A concrete camera screen built on ActivityBeautyCameraBinding. It turns the base activity's
 * state hooks into button selection, menu visibility and battery icons, and routes view clicks to
 * the base actions. On a fresh start it turns on the circle overlay, rotation and round display.
 */
package com.quavidex.ceye.camera.activity;

import android.os.Bundle;
import android.view.View;

import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.widget.MJPEGView;
import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.databinding.ActivityBeautyCameraBinding;

public class BeautyCameraActivity extends BaseCameraActivity<ActivityBeautyCameraBinding> {

    @Override
    public void onZoomChanged(int zoom) {
        // Zoom 0 selects the zoom-out button and 2 selects the zoom button; any other value
        // selects neither.
        switch (zoom) {
            case 0:
                binding.btnZoom.setSelected(false);
                binding.btnZoomOut.setSelected(true);
                break;
            case 2:
                binding.btnZoom.setSelected(true);
                binding.btnZoomOut.setSelected(false);
                break;
            default:
                binding.btnZoom.setSelected(false);
                binding.btnZoomOut.setSelected(false);
                break;
        }
    }


    @Override
    public void restoreSubclassState(Bundle savedInstanceState) {

    }

    @Override
    public void saveSubclassState(Bundle outState) {

    }

    @Override
    public void applyDefaultState() {
        // Runs only on a fresh start, before onCreate passes these values to the preview.
        showCircle = true;
        rotation = true;
        round = true;
    }

    @Override
    public void onEffectChanged(int effect) {
    }

    @Override
    public void initExtra(Bundle savedInstanceState) {

    }


    @Override
    public void onBatteryChanged(int battery) {
        // Thresholds are checked from lowest upward; for example, 35 fails the 10 check and takes
        // the second icon. A value above 100 matches no branch and leaves the icon unchanged.
        if (battery <= 10) {
            binding.ivBattery.setImageResource(2131558580);
        } else if (battery <= 40) {
            binding.ivBattery.setImageResource(2131558581);
        } else if (battery <= 70) {
            binding.ivBattery.setImageResource(2131558578);
        } else if (battery <= 100) {
            binding.ivBattery.setImageResource(2131558579);
        }
    }

    @Override
    public void onLockChanged(boolean locked) {
        // Locking hides all three menus and shows the lock button, with the stop button visible
        // only during a recording. Unlocking restores the menus and hides both buttons.
        binding.btnUnlock.setSelected(locked);
        if (locked) {
            binding.llMenu.setVisibility(View.GONE);
            binding.flMenu.setVisibility(View.GONE);
            binding.flBottomMenu.setVisibility(View.GONE);
            binding.btnLock.setVisibility(View.VISIBLE);
            if (recording) {
                binding.btnStopRec.setVisibility(View.VISIBLE);
            } else {
                binding.btnStopRec.setVisibility(View.GONE);
            }
        } else {
            binding.llMenu.setVisibility(View.VISIBLE);
            binding.flMenu.setVisibility(View.VISIBLE);
            binding.flBottomMenu.setVisibility(View.VISIBLE);
            binding.btnStopRec.setVisibility(View.GONE);
            binding.btnLock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMirrorChanged(boolean mirror) {
        binding.btnMirror.setSelected(mirror);
    }

    @Override
    public void onRoundChanged(boolean round) {
    }

    @Override
    public void onRotationChanged(boolean rotation) {
        binding.btnRotation.setSelected(rotation);
    }

    @Override
    public void onRecordingChanged(boolean recording) {
        if (recording) {
            // Both time views reset to 00:00 before the first tick arrives.
            binding.tvRecordTime.setText("00:00");
            binding.tvTime.setText("00:00");
            binding.btnRec.setSelected(true);
            binding.llRecordTime.setVisibility(View.VISIBLE);
        } else {
            binding.btnRec.setSelected(false);
            // INVISIBLE keeps the time row's layout space, unlike GONE.
            binding.llRecordTime.setVisibility(View.INVISIBLE);
            binding.btnStopRec.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTimeText(String value) {
        binding.tvRecordTime.setText(value);
        binding.tvTime.setText(value);
    }


    @Override
    public void onClick(View v) {
        // Back always works; every other button needs a connected camera and busy to be false.
        if (v.getId() == R.id.btn_back) {
            handleBack();
        } else if (connected && !busy) {
            if (v.getId() == R.id.btn_lock) {
                toggleLock();
            } else if (v.getId() == R.id.btn_unlock) {
                // Flips locked and refreshes the UI without a tip, as toggleLock would show one
                // when locking.
                onLockChanged((locked = !locked));
            } else if (v.getId() != R.id.btn_rec && v.getId() != R.id.btn_stop_rec) {
                // All remaining buttons are ignored while recording.
                if (!recording) {
                    if (v.getId() == R.id.btn_rotation) {
                        toggleRotation();
                    } else if (v.getId() == R.id.btn_zoom) {
                        resetZoom();
                    } else if (v.getId() == R.id.btn_zoom_out) {
                        zoomOut();
                    } else if (v.getId() == R.id.btn_orientation) {
                        toggleOrientation();
                    } else if (v.getId() == R.id.btn_mirror) {
                        toggleMirror();
                    } else if (v.getId() == R.id.btn_capture) {
                        takePhoto();
                    } else if (v.getId() == R.id.btn_photo) {
                        GalleryAlbumActivity.start(this);
                    }
                }
            } else {
                startRecording();
            }
        }
    }


    @Override
    public MJPEGView getPreviewView() {
        // The MJPEGView from the layout, which the base class configures in onCreate.
        return binding.mjpegView;
    }

    @Override
    public ActivityBeautyCameraBinding inflateBinding() {
        return ActivityBeautyCameraBinding.inflate(getLayoutInflater());
    }
}
