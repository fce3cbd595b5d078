/*
 * Shows a grid of video items from MediaData, each with a Glide thumbnail, a selection marker and
 * a minutes : seconds duration label. It keeps the same public selection state as the image grid:
 * selectionMode toggles the markers, selectedPositions and selectedPosition mark items, and
 * selectAll fills or empties both the list and the count. Each bind opens the file with
 * MediaMetadataRetriever to read its duration instead of using the duration stored in MediaData.
 */
package com.quavidex.ceye.common.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.VideoItemClickListener;
import app.ui.listeners.VideoItemLongClickListener;

import com.bumptech.glide.Glide;
import com.quavidex.ceye.R;
import com.quavidex.ceye.common.bean.MediaData;
import com.quavidex.ceye.databinding.ItemVideoBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<MediaData> mediaList;
    public VideoSelectionListener listener;
    public boolean selectionMode;
    public int selectedCount;
    /**
     * -1 marks nothing; otherwise this index is highlighted in addition to selectedPositions.
     */
    public int selectedPosition = -1;
    public List<Integer> selectedPositions = new ArrayList<>();

    public VideoAdapter(Context context) {
        // With the application context, Glide loads follow the application's lifetime rather than
        // a screen's.
        this.context = context.getApplicationContext();
        mediaList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        final MediaData data = mediaList.get(position);
        Glide.with(context)
                .load(data.getUri())
                .into(videoViewHolder.binding.imagePlay);
        // The bound position is baked into the tag and both listeners, so list changes need the
        // full rebind that setData and selectAll trigger.
        videoViewHolder.binding.imagePlay.setTag(position);
        if (selectionMode) {
            videoViewHolder.binding.imageThumb.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.binding.imageThumb.setVisibility(View.GONE);
        }
        // Recycled holders keep old state, so the marker is cleared before this item's selections
        // are applied.
        videoViewHolder.binding.imageThumb.setSelected(false);
        for (int select : selectedPositions) {
            if (select == position) {
                videoViewHolder.binding.imageThumb.setSelected(true);
            }
        }
        float duration;
        // Any failure leaves duration at 0 and the label at "00 : 00". This includes a missing
        // duration key, where parseFloat gets null and throws.
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            // The uri string is handed to the retriever as a file path.
            retr.setDataSource(data.getUri());
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.release();
            // The value is a whole number of milliseconds as text, for example "125600".
            duration = Float.parseFloat(time);
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        // Duration is in milliseconds; shown as minutes : seconds
        TextView textDuration = videoViewHolder.binding.textDuration;
        // Milliseconds to whole seconds, rounded before the split so 59.6 s shows "01 : 00", not
        // "00 : 60". For example, 125600 ms becomes 126 s, which is "02 : 06".
        duration = Math.round(duration / 1000);
        // Minutes are not capped at 59: a video of 7200 s gives 120, shown as "120".
        int minute = (int) (duration / 60);
        // Pads to two digits only below 10; 7 becomes "07" and 15 stays "15".
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        // Whole seconds already (Math.round rounds 5.5 up to 6 and 5.4 down to 5).
        int second = new BigDecimal(duration % 60).setScale(0, RoundingMode.HALF_UP).intValue();
        // After the modulo the seconds run from 0 to 59, padded the same way.
        String decStr = second < 10 ? "0" + second : String.valueOf(second);
        String text = minuteStr + " : " + decStr;
        textDuration.setText(text);
        if (selectedPosition == position) {
            videoViewHolder.binding.imageThumb.setSelected(true);
        }
        videoViewHolder.binding.imagePlay.setOnClickListener(new VideoItemClickListener(this, videoViewHolder, position));
        videoViewHolder.binding.imagePlay.setOnLongClickListener(new VideoItemLongClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @NonNull
    public VideoAdapter.VideoViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        // id records the lookup in progress, so the error names the first view the item layout
        // lacks.
        int id;
        id = R.id.imagePlay;
        ImageView imagePlay = itemView.findViewById(R.id.imagePlay);
        if (imagePlay != null) {
            id = R.id.imageSelect;
            ImageView imageSelect = itemView.findViewById(R.id.imageSelect);
            if (imageSelect != null) {
                id = R.id.imageCheck;
                ImageView imageCheck = itemView.findViewById(R.id.imageCheck);
                if (imageCheck != null) {
                    id = R.id.textDuration;
                    TextView textDuration = itemView.findViewById(R.id.textDuration);
                    if (textDuration != null) {
                        // The layout root must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        ItemVideoBinding binding = new ItemVideoBinding((FrameLayout) itemView, imagePlay, imageSelect, imageCheck, textDuration);
                        return new VideoViewHolder(binding);
                    }
                }
            }
        }
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ItemVideoBinding binding;

        public VideoViewHolder(@NonNull ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface VideoSelectionListener {
    }

    /**
     * Replaces the list the grid shows and rebinds every item.
     */
    public void setData(List<MediaData> list) {
        mediaList = list;
        notifyDataSetChanged();
    }

    public void selectAll(boolean isAllSelected) {
        if (isAllSelected) {
            // selectedCount and selectedPositions stay equal in size: with 3 videos, the count is
            // 3 and the positions are 0, 1 and 2.
            selectedCount = mediaList.size();
            selectedPositions.clear();
            for (int i = 0; i < mediaList.size(); i++) {
                selectedPositions.add(i);
            }
        } else {
            selectedCount = 0;
            selectedPositions.clear();
        }
        this.notifyDataSetChanged();
    }
}
