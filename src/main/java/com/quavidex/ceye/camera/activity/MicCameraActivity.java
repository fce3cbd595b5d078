/*
 * Drives the mic-camera screen on top of BaseCameraActivity. It inflates ActivityMicCameraBinding,
 * returns its MJPEGView as the preview, and maps the inherited state hooks (battery, round,
 * mirror, zoom, effect, lock, recording, timer) onto button selection and layout visibility. A
 * single click handler routes buttons to inherited actions: back always works, the rest need a
 * connection and no busy state, and during recording only lock and record respond. The rotation
 * and default-state hooks are empty. The inherited fields binding, recording and orientation are
 * read here, with binding cast to the mic layout at each use.
 */
package com.quavidex.ceye.camera.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import ui.popup.OptionPopup;

import com.quavidex.baselibrary.utils.DensityUtil;
import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.widget.MJPEGView;
import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.databinding.ActivityMicCameraBinding;

public class MicCameraActivity extends BaseCameraActivity {

    @Override
    public void initExtra(Bundle savedInstanceState) {

    }

    @Override
    public void restoreSubclassState(Bundle savedInstanceState) {

    }

    @Override
    public void saveSubclassState(Bundle outState) {

    }

    @Override
    public void onBatteryChanged(int battery) {
        // Uses the same four icon bands as the ear screen, tested from the lowest up: 10 and
        // below, 11–40, 41–70 and 71–100. So 40 takes the second icon and 41 the third, and above
        // 100 nothing changes. This screen has no low-battery banner.
        if (battery <= 10) {
            ((ActivityMicCameraBinding) binding).ivBattery.setImageResource(2131558580);
        } else if (battery <= 40) {
            ((ActivityMicCameraBinding) binding).ivBattery.setImageResource(2131558581);
        } else if (battery <= 70) {
            ((ActivityMicCameraBinding) binding).ivBattery.setImageResource(2131558578);
        } else if (battery <= 100) {
            ((ActivityMicCameraBinding) binding).ivBattery.setImageResource(2131558579);
        }
    }

    @Override
    public void onRoundChanged(boolean round) {
        ((ActivityMicCameraBinding) binding).ivRound.setSelected(round);
    }

    @Override
    public void onMirrorChanged(boolean mirror) {
        ((ActivityMicCameraBinding) binding).ivMirror.setSelected(mirror);
    }

    @Override
    public void onZoomChanged(int zoom) {
        // Zoom 0 selects wide and zoom 2 selects narrow. Any other level, 1 for example, clears
        // both buttons.
        switch (zoom) {
            case 0:
                ((ActivityMicCameraBinding) binding).ivWideAngle.setSelected(true);
                ((ActivityMicCameraBinding) binding).ivNarrowAngle.setSelected(false);
                break;
            case 2:
                ((ActivityMicCameraBinding) binding).ivWideAngle.setSelected(false);
                ((ActivityMicCameraBinding) binding).ivNarrowAngle.setSelected(true);
                break;
            default:
                ((ActivityMicCameraBinding) binding).ivWideAngle.setSelected(false);
                ((ActivityMicCameraBinding) binding).ivNarrowAngle.setSelected(false);
                break;
        }
    }

    @Override
    public void onEffectChanged(int effect) {
        ((ActivityMicCameraBinding) binding).ivEffect.setSelected(effect != -1);
    }

    @Override
    public void onLockChanged(boolean isLock) {
        ((ActivityMicCameraBinding) binding).ivLock.setSelected(isLock);
        // The lock icon's selection follows isLock. Locking hides the tools, the controls and the
        // running timer, and shows the locked timer only while recording, so an idle locked screen
        // shows no time.
        if (isLock) {
            ((ActivityMicCameraBinding) binding).layoutTools.setVisibility(View.GONE);
            ((ActivityMicCameraBinding) binding).layoutControls.setVisibility(View.GONE);
            ((ActivityMicCameraBinding) binding).layoutTime.setVisibility(View.GONE);
            if (recording) {
                ((ActivityMicCameraBinding) binding).layoutLockedTime.setVisibility(View.VISIBLE);
            }
        } else {
            ((ActivityMicCameraBinding) binding).layoutLockedTime.setVisibility(View.GONE);
            ((ActivityMicCameraBinding) binding).layoutTools.setVisibility(View.VISIBLE);
            ((ActivityMicCameraBinding) binding).layoutControls.setVisibility(View.VISIBLE);
            // On unlock the normal timer comes back only if recording.
            if (recording) {
                ((ActivityMicCameraBinding) binding).layoutTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stopping hides both timers with GONE, so neither keeps its layout space.
     */
    @Override
    public void onRecordingChanged(boolean recording) {
        // The parameter shadows the recording field. Both timer views are reset so whichever one
        // is visible starts from 00:00.
        if (recording) {
            ((ActivityMicCameraBinding) binding).tvTime.setText("00:00");
            ((ActivityMicCameraBinding) binding).tvLockedTime.setText("00:00");
            ((ActivityMicCameraBinding) binding).ivRecord.setSelected(true);
            ((ActivityMicCameraBinding) binding).layoutTime.setVisibility(View.VISIBLE);
        } else {
            ((ActivityMicCameraBinding) binding).ivRecord.setSelected(false);
            ((ActivityMicCameraBinding) binding).layoutTime.setVisibility(View.GONE);
            ((ActivityMicCameraBinding) binding).layoutLockedTime.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the same string to both timer views, so the one on screen is current in either lock
     * state.
     */
    @Override
    public void setTimeText(String time) {
        ((ActivityMicCameraBinding) binding).tvTime.setText(time);
        ((ActivityMicCameraBinding) binding).tvLockedTime.setText(time);
    }

    /**
     * Rotation has no indicator on this screen, and applyDefaultState below sets nothing, so the
     * inherited flags keep their values.
     */
    @Override
    public void onRotationChanged(boolean rotation) {
    }

    @Override
    public void applyDefaultState() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            handleBack();
            return;
        }

        // Without a connection, or while busy, every button except back is ignored.
        if (connected && !busy) {
            // Only tv_btn_lock toggles the lock. The record and video buttons both call
            // startRecording.
            if (view.getId() == R.id.tv_btn_lock) {
                toggleLock();
            } else if (view.getId() == R.id.iv_btn_record || view.getId() == R.id.iv_btn_video) {
                startRecording();
            } else {
                // 录像中只响应锁定和录像按钮，其余操作忽略
                if (recording) {
                    return;
                }

                if (view.getId() == R.id.iv_btn_wide_angle) {
                    resetZoom();
                } else if (view.getId() == R.id.iv_btn_round) {
                    toggleRound();
                } else if (view.getId() == R.id.iv_btn_flip) {
                    toggleRotation();
                } else if (view.getId() == R.id.iv_btn_narrow_angle) {
                    zoomOut();
                } else if (view.getId() == R.id.iv_btn_rotation) {
                    toggleOrientation();
                } else if (view.getId() == R.id.iv_btn_mirror) {
                    toggleMirror();
                } else if (view.getId() == R.id.iv_btn_photograph) {
                    takePhoto();
                } else if (view.getId() == R.id.iv_btn_effect) {
                    openEffectMenu();
                } else if (view.getId() == R.id.btn_album) {
                    GalleryAlbumActivity.start(this);
                }
            }
        }
    }

    @Override
    public void showOptionPopup(OptionPopup optionPopup) {
        int[] location = new int[2];
        ((ActivityMicCameraBinding) binding).ivEffect.getLocationInWindow(location);
        // Landscape example: an effect icon at x 300 and y 500, 60 wide and 40 high, with dp2px(6)
        // returning 18, gives x = 300 + 60 + 18 = 378 and y = 500 + 20 = 520. The popup's top-left
        // corner therefore sits just right of the icon at its vertical centre.
        int x, y;
        // In portrait the popup opens below the effect
        // button. Landscape opens it to the right.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            x = location[0] + ((ActivityMicCameraBinding) binding).ivEffect.getWidth() / 2 - DensityUtil.dp2px(42.0F);
            y = location[1] + ((ActivityMicCameraBinding) binding).ivEffect.getHeight() + DensityUtil.dp2px(12.0F);
        } else {
            // 横屏
            x = location[0] + ((ActivityMicCameraBinding) binding).ivEffect.getWidth() + DensityUtil.dp2px(6.0F);
            y = location[1] + ((ActivityMicCameraBinding) binding).ivEffect.getHeight() / 2;
        }

        optionPopup.setAnimationStyle(2131755238);
        // NO_GRAVITY makes x and y window coordinates, matching what getLocationInWindow returned.
        optionPopup.showAtLocation(((ActivityMicCameraBinding) binding).ivEffect, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Every cast to ActivityMicCameraBinding in this class assumes the inherited binding is
        // the object inflated here.
        return ActivityMicCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    public MJPEGView getPreviewView() {
        // Returns the layout's MJPEGView as the preview view.
        return ((ActivityMicCameraBinding) binding).mjpegView;
    }
}
