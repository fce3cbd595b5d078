/*
 * Camera screen whose preview is an MJPEGView. The base activity keeps the camera state and calls
 * the on...Changed hooks here, which mirror that state into icon selection and panel visibility.
 * Taps reach onClick, which always lets back through and ignores everything else while
 * disconnected or busy. While recording, onClick lets only lock and record through. timeFormat is
 * created in initExtra and used in onDeferredInit to show the current date and time.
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
import com.quavidex.ceye.databinding.ActivityApCameraBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class APCameraActivity extends BaseCameraActivity<ActivityApCameraBinding> {


    public SimpleDateFormat timeFormat;


    @Override
    public void onBatteryChanged(int battery) {
        // Picks one of four images by threshold: 5 gives the first, 55 the third and 100 the
        // fourth. Any value of 10 or less, including a negative one, gives the first, and a value
        // above 100 leaves the image unchanged.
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
    public void onDeferredInit() {
        binding.tvDateTime.setText(timeFormat.format(new Date()));
    }

    @Override
    public void applyDefaultState() {
        showTime = true;

    }

    @Override
    public void onEffectChanged(int effect) {
        binding.ivEffect.setSelected(effect != -1);
    }

    @Override
    public void onLockChanged(boolean locked) {
        binding.ivLock.setSelected(locked);
        // While locked, the normal controls and the record-time row are hidden, and the separate
        // locked record-time row appears only if a recording is running; unlocking swaps the two
        // rows back.
        if (locked) {
            binding.llMenu.setVisibility(View.GONE);
            binding.llCapture.setVisibility(View.GONE);
            binding.llRecordTime.setVisibility(View.GONE);
            if (recording) {
                binding.llLockedRecordTime.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llLockedRecordTime.setVisibility(View.GONE);
            binding.llMenu.setVisibility(View.VISIBLE);
            binding.llCapture.setVisibility(View.VISIBLE);
            if (recording) {
                binding.llRecordTime.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onMirrorChanged(boolean mirror) {
        binding.ivMirror.setSelected(mirror);
    }

    @Override
    public void setTimeText(String text) {
        binding.tvRecordTime.setText(text);
        binding.tvLockedRecordTime.setText(text);
    }

    @Override
    public void onRecordingChanged(boolean recording) {
        // Starting a recording resets both labels to 00:00 so no time from an earlier recording is
        // shown; stopping hides both rows.
        if (recording) {
            binding.tvRecordTime.setText("00:00");
            binding.tvLockedRecordTime.setText("00:00");
            binding.ivRecord.setSelected(true);
            binding.llRecordTime.setVisibility(View.VISIBLE);
        } else {
            binding.ivRecord.setSelected(false);
            binding.llRecordTime.setVisibility(View.GONE);
            binding.llLockedRecordTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRotationChanged(boolean rotation) {
        binding.ivRotation.setSelected(rotation);
    }

    @Override
    public void onRoundChanged(boolean round) {
        binding.ivRound.setSelected(round);
    }

    @Override
    public void onZoomChanged(int zoom) {
        // Zoom level 0 selects the zoom-in icon, 2 selects zoom-out, and any other level clears
        // both.
        switch (zoom) {
            case 0:
                binding.ivZoomIn.setSelected(true);
                binding.ivZoomOut.setSelected(false);
                break;
            case 2:
                binding.ivZoomIn.setSelected(false);
                binding.ivZoomOut.setSelected(true);
                break;
            default:
                binding.ivZoomIn.setSelected(false);
                binding.ivZoomOut.setSelected(false);
                break;
        }
    }

    @Override
    public void showOptionPopup(OptionPopup popup) {
        int[] location = new int[2];
        binding.ivEffect.getLocationInWindow(location);
        int x, y;
        // In portrait the popup goes below the effect icon, its left edge 133dp left of the icon's
        // centre; in landscape it sits 12dp right of the icon, its top 58dp above the icon's
        // centre. Example in portrait with the icon at (400, 200), 40x40 px, and dp2px giving 266
        // for 133 and 24 for 12: x = 400 + 20 - 266 = 154 and y = 200 + 40 + 24 = 264.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            x = location[0] + binding.ivEffect.getWidth() / 2 - DensityUtil.dp2px(133f);
            y = location[1] + binding.ivEffect.getHeight() + DensityUtil.dp2px(12f);
            popup.setAnimationStyle(2131755237);
        } else {
            x = location[0] + binding.ivEffect.getWidth() + DensityUtil.dp2px(12f);
            y = location[1] + binding.ivEffect.getHeight() / 2 - DensityUtil.dp2px(58f);
            popup.setAnimationStyle(2131755236);
        }

        popup.showAtLocation(binding.ivEffect, Gravity.NO_GRAVITY, x, y);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            handleBack();
            return;
        }
        // Back is handled above this check so the screen can always be left, even while
        // disconnected or busy.
        if (!connected || busy) {
            return;
        }
        if (v.getId() == R.id.lock) {
            toggleLock();
            return;
        }
        // These two ids call startRecording and, like lock, are checked before the recording guard
        // below, so they still respond during a recording.
        if (v.getId() == 2131296467 || v.getId() == 2131296454) {
            startRecording();
            return;
        }
        if (recording) {
            return;
        }

        if (v.getId() == 2131296438) {
            // This control acts only when round mode is on.
            if (!round) {
                return;
            }
            toggleRotation();
        } else if (v.getId() == 2131296457) {
            toggleRound();
            // round is read after toggleRound has run, and toggleRotation is called only when
            // rotation and the new round value differ.
            if (!round && rotation) {
                toggleRotation();
            } else if (round && !rotation) {
                toggleRotation();
            }
        } else if (v.getId() == 2131296439) {
            openEffectMenu();
        } else if (v.getId() == 2131296440) {
            resetZoom();
        } else if (v.getId() == 2131296447) {
            zoomOut();
        } else if (v.getId() == 2131296449) {
            toggleOrientation();
        } else if (v.getId() == 2131296445) {   //垂直和水平
            toggleMirror();
        } else if (v.getId() == 2131296450) {
            takePhoto();
        } else if (v.getId() == 2131296431) {

            GalleryAlbumActivity.start(this);
        }
    }


    @Override
    public MJPEGView getPreviewView() {
        return binding.mjpegView;
    }

    @Override
    public void restoreSubclassState(Bundle savedInstanceState) {
    }

    @Override
    public void saveSubclassState(Bundle outState) {
    }

    @Override
    public ActivityApCameraBinding inflateBinding() {
        return ActivityApCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initExtra(Bundle savedInstanceState) {
        // onDeferredInit formats with this field, so it throws NullPointerException if it runs
        // while the field is still null.
        timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    }
}
