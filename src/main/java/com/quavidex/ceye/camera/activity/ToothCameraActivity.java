/*
 * Camera screen that fills in the base camera activity's hooks with this layout's views. It
 * supplies the view binding and the MJPEGView preview, and sets round, rotating, ring-drawn
 * defaults. It turns state callbacks (battery, lock, mirror, recording, rotation, zoom, timer)
 * into icon selection, visibility and label text. onClick sends taps to inherited actions, gated
 * by the inherited connected, busy and recording fields. The callbacks only update views; the
 * inherited fields decide which branch runs.
 */
package com.quavidex.ceye.camera.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.widget.MJPEGView;
import com.quavidex.ceye.common.activity.GalleryAlbumActivity;
import com.quavidex.ceye.databinding.ActivityToothCameraBinding;

public class ToothCameraActivity extends BaseCameraActivity {

    @Override
    public ViewBinding inflateBinding() {
        return ActivityToothCameraBinding.inflate(getLayoutInflater(), null, false);
    }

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
    public MJPEGView getPreviewView() {
        return ((ActivityToothCameraBinding) binding).mjpegView;
    }

    @Override
    public void applyDefaultState() {
        // Defaults are a round preview with rotation enabled and the white ring drawn.
        round = true;
        rotation = true;
        showCircle = true;
    }

    @Override
    public void onBatteryChanged(int battery) {
        // Picks one of four icons by the first band the value falls in: 10 or below, 11 to 40, 41
        // to 70, 71 to 100; e.g. 55 takes the third branch. Negative values land in the first
        // band, and values above 100 leave the icon unchanged.
        if (battery <= 10) {//电量小于等于10%
            ((ActivityToothCameraBinding) binding).ivBattery.setImageResource(2131558580);
        } else if (battery <= 40) {//电量小于等于40%
            ((ActivityToothCameraBinding) binding).ivBattery.setImageResource(2131558581);
        } else if (battery <= 70) {//电量小于等于70%
            ((ActivityToothCameraBinding) binding).ivBattery.setImageResource(2131558578);
        } else if (battery <= 100) {//电量小于等于100%
            ((ActivityToothCameraBinding) binding).ivBattery.setImageResource(2131558579);
        }
    }

    @Override
    public void onLockChanged(boolean locked) {
        ((ActivityToothCameraBinding) binding).ivLock.setSelected(locked);
        // While locked, the menu and action bars are hidden, so the locked timer layout is the
        // only time display and shows just while recording. Unlocking restores the bars and always
        // hides it.
        if (locked) {
            ((ActivityToothCameraBinding) binding).layoutMenu.setVisibility(View.GONE);
            ((ActivityToothCameraBinding) binding).layoutActions.setVisibility(View.GONE);
            if (recording) {
                ((ActivityToothCameraBinding) binding).layoutLockedRecordTime.setVisibility(View.VISIBLE);
            } else {
                ((ActivityToothCameraBinding) binding).layoutLockedRecordTime.setVisibility(View.GONE);
            }
        } else {
            ((ActivityToothCameraBinding) binding).layoutMenu.setVisibility(View.VISIBLE);
            ((ActivityToothCameraBinding) binding).layoutActions.setVisibility(View.VISIBLE);
            ((ActivityToothCameraBinding) binding).layoutLockedRecordTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMirrorChanged(boolean mirrored) {
        ((ActivityToothCameraBinding) binding).ivMirror.setSelected(mirrored);
    }

    @Override
    public void onEffectChanged(int effect) {

    }

    /**
     * Both timer labels are kept in step, so whichever layout is visible after a lock change
     * already shows the current time.
     */
    @Override
    public void setTimeText(String formattedTime) {
        ((ActivityToothCameraBinding) binding).tvRecordTime.setText(formattedTime);
        ((ActivityToothCameraBinding) binding).tvLockedRecordTime.setText(formattedTime);
    }

    @Override
    public void onRecordingChanged(boolean recording) {
        // Starting resets both labels to 00:00 before the first tick. Stopping makes the normal
        // timer INVISIBLE, so its space stays reserved, but makes the locked one GONE.
        if (recording) {
            ((ActivityToothCameraBinding) binding).tvRecordTime.setText("00:00");
            ((ActivityToothCameraBinding) binding).tvLockedRecordTime.setText("00:00");
            ((ActivityToothCameraBinding) binding).ivRecord.setSelected(true);
            ((ActivityToothCameraBinding) binding).layoutRecordTime.setVisibility(View.VISIBLE);
        } else {
            ((ActivityToothCameraBinding) binding).ivRecord.setSelected(false);
            ((ActivityToothCameraBinding) binding).layoutRecordTime.setVisibility(View.INVISIBLE);
            ((ActivityToothCameraBinding) binding).layoutLockedRecordTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRotationChanged(boolean rotation) {
        ((ActivityToothCameraBinding) binding).ivRotation.setSelected(rotation);
    }

    @Override
    public void onRoundChanged(boolean round) {
    }

    @Override
    public void onZoomChanged(int zoom) {
        // Only zoom 0 and 2 have buttons; any other value, such as 1, deselects both.
        if (zoom == 0) {
            ((ActivityToothCameraBinding) binding).ivZoomOriginal.setSelected(true);
            ((ActivityToothCameraBinding) binding).ivZoomFit.setSelected(false);
        } else if (zoom == 2) {
            ((ActivityToothCameraBinding) binding).ivZoomFit.setSelected(true);
            ((ActivityToothCameraBinding) binding).ivZoomOriginal.setSelected(false);
        } else {
            ((ActivityToothCameraBinding) binding).ivZoomOriginal.setSelected(false);
            ((ActivityToothCameraBinding) binding).ivZoomFit.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Back works in any state, even while disconnected or busy.
        if (v.getId() == R.id.iv_back) {
            handleBack();
            return;
        }
        // Every other control is ignored while disconnected or busy.
        if (!connected || busy) {
            return;
        }
        // Lock and the two record views stay usable during recording; both record views call
        // startRecording.
        if (v.getId() == R.id.iv_lock) {
            toggleLock();
        } else if (v.getId() == R.id.tv_rec || v.getId() == R.id.tv_rec_2) {
            startRecording();
        } else {
            // All remaining controls are blocked while recording.
            if (recording) return;
            if (v.getId() == R.id.iv_rotation) {
                toggleRotation();
            } else if (v.getId() == R.id.iv_light) {
                resetZoom();
            } else if (v.getId() == R.id.iv_zoom) {
                zoomOut();
            } else if (v.getId() == R.id.iv_switch) {
                toggleOrientation();
            } else if (v.getId() == R.id.iv_mirror) {
                toggleMirror();
            } else if (v.getId() == R.id.iv_capture) {
                takePhoto();
            } else if (v.getId() == R.id.iv_preview) {
                GalleryAlbumActivity.start(this);
            }
        }
    }

}
