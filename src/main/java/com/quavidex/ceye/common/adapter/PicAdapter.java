/*
 * Shows a grid of images from a list of MediaData, loading each uri with Glide and overlaying a
 * selection marker. Selection state lives in the adapter's public fields: selectionMode shows or
 * hides the markers, selectedPositions and selectedPosition mark items, and selectAll keeps
 * selectedCount in step. Each bound item gets click and long-click listeners that are handed this
 * adapter and its position. setData and selectAll rebind the whole grid after changing that state.
 */
package com.quavidex.ceye.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.PicItemClickListener;
import app.ui.listeners.PicItemLongClickListener;

import com.bumptech.glide.Glide;
import com.quavidex.ceye.R;
import com.quavidex.ceye.common.bean.MediaData;
import com.quavidex.ceye.databinding.ItemPicBinding;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter {

    public final Context context;
    public List<MediaData> mediaList;
    public PicSelectionListener listener;
    public boolean selectionMode;
    public int selectedCount;
    /**
     * -1 means no single position is marked; any index here is highlighted alongside those in
     * selectedPositions.
     */
    public int selectedPosition = -1;
    public final List<Integer> selectedPositions = new ArrayList<>();

    public PicAdapter(Context context) {
        // With the application context, the Glide requests made with it follow the application's
        // lifetime rather than a screen's.
        this.context = context.getApplicationContext();
        mediaList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PicViewHolder picViewHolder = (PicViewHolder) holder;
        final MediaData data = mediaList.get(position);
        Glide.with(context)
                .load(data.getUri())
                .into(picViewHolder.binding.imageCheck);
        // The position is fixed at bind time in the tag and both listeners, so any list change
        // needs a rebind, as setData and selectAll do.
        picViewHolder.binding.imageCheck.setTag(position);
        if (selectionMode) {
            picViewHolder.binding.imageThumb.setVisibility(View.VISIBLE);
        } else {
            picViewHolder.binding.imageThumb.setVisibility(View.GONE);
        }
        // Holders are recycled, so the marker is cleared first; otherwise an item could show the
        // previous occupant's selection.
        picViewHolder.binding.imageThumb.setSelected(false);
        for (int select : selectedPositions) {
            if (select == position) {
                picViewHolder.binding.imageThumb.setSelected(true);
            }
        }
        if (selectedPosition == position) {
            picViewHolder.binding.imageThumb.setSelected(true);
        }
        picViewHolder.binding.imageCheck.setOnClickListener(
                new PicItemClickListener(this, picViewHolder, position));
        picViewHolder.binding.imageCheck.setOnLongClickListener(
                new PicItemLongClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @NonNull
    public PicViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
        // id tracks the view being looked up, so the exception names the first one the layout
        // lacks.
        int id;
        id = R.id.imageThumb;
        ImageView imageThumb = itemView.findViewById(R.id.imageThumb);
        if (imageThumb != null) {
            id = R.id.imageCheck;
            ImageView imageCheck = itemView.findViewById(R.id.imageCheck);
            if (imageCheck != null) {
                // The layout root must be a FrameLayout, or this cast throws.
                ItemPicBinding binding = new ItemPicBinding((FrameLayout) itemView, imageThumb, imageCheck);
                return new PicViewHolder(binding);
            }
        }
        String missingId = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public final ItemPicBinding binding;

        public PicViewHolder(@NonNull ItemPicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface PicSelectionListener {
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
            // The count and the list are set together: with five items, selectedCount is 5 and
            // selectedPositions holds 0 to 4.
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
