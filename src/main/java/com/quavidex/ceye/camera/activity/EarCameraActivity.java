/*
 * Drives the ear-camera screen on top of BaseCameraActivity. It inflates ActivityEarCameraBinding,
 * returns its MJPEGView as the preview, and turns the inherited state hooks (battery, mirror,
 * rotation, zoom, lock, recording, timer) into icon selection and layout visibility. One click
 * handler routes buttons to inherited actions: back always works, everything else needs a
 * connection and no busy state, and while recording only lock and record respond. The inherited
 * fields binding, recording, orientation, round and rotation are read or set here, and binding is
 * cast to the ear layout at each use.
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
import com.quavidex.ceye.databinding.ActivityEarCameraBinding;

/*
 * 耳式相机界面
 */
public class EarCameraActivity extends BaseCameraActivity {

    @Override
    public void initExtra(Bundle savedInstanceState) {
    }

    @Override
    public void restoreSubclassState(Bundle savedInstanceState) {
    }

    @Override
    public void saveSubclassState(Bundle outState) {
    }

    /**
     * Picks the battery icon by testing thresholds from the lowest up. For example, 35 falls in
     * the 11–40 band and shows the low-battery banner, while 55 falls in the 41–70 band and hides
     * it. Values of 10 or less, negatives included, take the first band. Above 100 no branch
     * matches, so the icon and banner keep their last state.
     */
    @Override
    public void onBatteryChanged(int battery) {
        if (battery <= 10) {
            ((ActivityEarCameraBinding) binding).ivBattery.setImageResource(2131558580);
            ((ActivityEarCameraBinding) binding).layoutLowBattery.setVisibility(View.VISIBLE);
        } else if (battery <= 40) {
            ((ActivityEarCameraBinding) binding).ivBattery.setImageResource(2131558581);
            ((ActivityEarCameraBinding) binding).layoutLowBattery.setVisibility(View.VISIBLE);
        } else if (battery <= 70) {
            ((ActivityEarCameraBinding) binding).ivBattery.setImageResource(2131558578);
            ((ActivityEarCameraBinding) binding).layoutLowBattery.setVisibility(View.GONE);
        } else if (battery <= 100) {
            ((ActivityEarCameraBinding) binding).ivBattery.setImageResource(2131558579);
            ((ActivityEarCameraBinding) binding).layoutLowBattery.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRoundChanged(boolean round) {
    }

    @Override
    public void onMirrorChanged(boolean mirror) {
        ((ActivityEarCameraBinding) binding).ivMirror.setSelected(mirror);
    }

    @Override
    public void onRotationChanged(boolean rotation) {
        ((ActivityEarCameraBinding) binding).ivRotation.setSelected(rotation);
    }

    @Override
    public void onZoomChanged(int zoom) {
        // Only zoom levels 0 and 2 light a button: 0 selects wide and 2 selects narrow. Any other
        // level, such as 1, clears both, so neither button claims that zoom.
        switch (zoom) {
            case 0:
                ((ActivityEarCameraBinding) binding).ivWideAngle.setSelected(true);
                ((ActivityEarCameraBinding) binding).ivNarrowAngle.setSelected(false);
                break;
            case 2:
                ((ActivityEarCameraBinding) binding).ivWideAngle.setSelected(false);
                ((ActivityEarCameraBinding) binding).ivNarrowAngle.setSelected(true);
                break;
            default:
                ((ActivityEarCameraBinding) binding).ivWideAngle.setSelected(false);
                ((ActivityEarCameraBinding) binding).ivNarrowAngle.setSelected(false);
                break;
        }
    }

    @Override
    public void onEffectChanged(int effect) {
    }

    @Override
    public void onLockChanged(boolean isLock) {
        // Locking hides the controls, the tools and the running timer, and shows the unlock
        // layout. The locked timer appears only while recording, so an idle locked screen shows no
        // time.
        if (isLock) {
            ((ActivityEarCameraBinding) binding).layoutControls.setVisibility(View.GONE);
            ((ActivityEarCameraBinding) binding).layoutTools.setVisibility(View.GONE);
            ((ActivityEarCameraBinding) binding).layoutTime.setVisibility(View.GONE);
            ((ActivityEarCameraBinding) binding).layoutUnlock.setVisibility(View.VISIBLE);
            if (recording) {
                ((ActivityEarCameraBinding) binding).layoutLockedTime.setVisibility(View.VISIBLE);
            }
        } else {
            ((ActivityEarCameraBinding) binding).layoutUnlock.setVisibility(View.GONE);
            ((ActivityEarCameraBinding) binding).layoutLockedTime.setVisibility(View.GONE);
            ((ActivityEarCameraBinding) binding).layoutControls.setVisibility(View.VISIBLE);
            ((ActivityEarCameraBinding) binding).layoutTools.setVisibility(View.VISIBLE);
            // On unlock the normal timer comes back only if recording, so it stays hidden on an
            // idle screen.
            if (recording) {
                ((ActivityEarCameraBinding) binding).layoutTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stopping makes the normal timer INVISIBLE, so it keeps its space in the layout, while the
     * locked timer goes GONE and frees its space.
     */
    @Override
    public void onRecordingChanged(boolean recording) {
        // The parameter shadows the recording field. Both timers are reset to 00:00 so the
        // locked and unlocked views start in step.
        if (recording) {
            ((ActivityEarCameraBinding) binding).tvTime.setText("00:00");
            ((ActivityEarCameraBinding) binding).tvLockedTime.setText("00:00");
            ((ActivityEarCameraBinding) binding).ivRecord.setSelected(true);
            ((ActivityEarCameraBinding) binding).layoutTime.setVisibility(View.VISIBLE);
        } else {
            ((ActivityEarCameraBinding) binding).ivRecord.setSelected(false);
            ((ActivityEarCameraBinding) binding).layoutTime.setVisibility(View.INVISIBLE);
            ((ActivityEarCameraBinding) binding).layoutLockedTime.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the same string to both timer views, so whichever one the lock state shows is
     * current.
     */
    @Override
    public void setTimeText(String time) {
        ((ActivityEarCameraBinding) binding).tvTime.setText(time);
        ((ActivityEarCameraBinding) binding).tvLockedTime.setText(time);
    }

    @Override
    public void applyDefaultState() {
        // Sets the inherited round and rotation flags to true. onRoundChanged is empty here, so
        // round has no indicator on this screen.
        round = true;
        rotation = true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            handleBack();
            return;
        }

        // Without a connection, or while busy, every button except back is ignored.
        if (connected && !busy) {
            // Lock and unlock both call toggleLock, so either button flips the current lock state.
            if (view.getId() == R.id.tv_btn_lock || view.getId() == R.id.iv_btn_unlock) {
                toggleLock();
            } else if (view.getId() == R.id.iv_btn_record || view.getId() == R.id.tv_btn_photograph) {
                startRecording();
            } else {
                // 录像中只响应锁定和录像按钮，其余操作忽略
                if (recording) {
                    return;
                }

                if (view.getId() == R.id.iv_btn_wide_angle) {
                    resetZoom();
                } else if (view.getId() == R.id.iv_btn_narrow_angle) {
                    zoomOut();
                } else if (view.getId() == R.id.iv_btn_rotation) {
                    toggleOrientation();
                } else if (view.getId() == R.id.iv_btn_mirror) {
                    toggleMirror();
                } else if (view.getId() == R.id.iv_btn_photograph) {
                    takePhoto();
                } else if (view.getId() == R.id.fl_btn_effect) {
                    openEffectMenu();
                } else if (view.getId() == R.id.btn_album) {
                    GalleryAlbumActivity.start(this);
                }
            }
        }
    }

    @Override
    public void showOptionPopup(OptionPopup optionPopup) {
        // As on the Mic screen: below the effect button in portrait, to its right in landscape.
        View button = findViewById(R.id.fl_btn_effect);
        int[] location = new int[2];
        button.getLocationInWindow(location);
        int x, y;
        // Portrait example: a button at window x 200 and 60 wide, with dp2px(42) returning 126,
        // gives x = 200 + 30 − 126 = 104. The popup's left edge therefore sits 42dp left of the
        // button's centre, and y is the button's bottom plus 12dp. Landscape puts x 6dp past the
        // button's right edge and y at its vertical centre.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            x = location[0] + button.getWidth() / 2 - DensityUtil.dp2px(42.0F);
            y = location[1] + button.getHeight() + DensityUtil.dp2px(12.0F);
        } else {
            x = location[0] + button.getWidth() + DensityUtil.dp2px(6.0F);
            y = location[1] + button.getHeight() / 2;
        }
        optionPopup.setAnimationStyle(2131755238);
        // With NO_GRAVITY the x and y from getLocationInWindow are used as window coordinates; the
        // button only supplies the window token.
        optionPopup.showAtLocation(button, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Every cast to ActivityEarCameraBinding in this class assumes the inherited binding is
        // the object inflated here.
        return ActivityEarCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    public MJPEGView getPreviewView() {
        // Returns the layout's MJPEGView as the preview view.
        return ((ActivityEarCameraBinding) binding).mjpegView;
    }
}
