/*
 * Displays one image from a URL in binding.photoView using Glide. The one-argument constructor
 * stores the URL in the arguments, and initAllMembersData reads it back on every view creation,
 * overwriting the field. The Glide request manager is chosen by thread: it is scoped to this
 * fragment on the main thread and to the application context otherwise.
 */
package com.quavidex.ceye.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;

import com.quavidex.ceye.databinding.FragmentImageBinding;

import java.util.Objects;

/**
 * The system recreates it with the no-argument constructor; the image URL comes back from its
 * arguments.
 */
public class ImageFragment extends BaseFragment<FragmentImageBinding> {
    public String imageUrl;

    public ImageFragment() {
    }

    public ImageFragment(String imageUrl) {
        this.imageUrl = imageUrl;
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        setArguments(arguments);
    }

    @Override
    public void initAllMembersData(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the no-argument constructor was used
        // without setArguments.
        imageUrl = requireArguments().getString("imageUrl");
        // 使用Glide加载图片
        RequestManager requestManager;
        Context context = getContext();
        // These null checks fail early with a message when the fragment has no context.
        Objects.requireNonNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManagerRetriever retriever = Glide.get(context).getRequestManagerRetriever();
        Objects.requireNonNull(retriever);
        Objects.requireNonNull(getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
        // A fragment-scoped manager ties the load to this fragment's lifecycle, and the
        // application context is used off the main thread.
        if (Util.isOnBackgroundThread()) {
            requestManager = retriever.get(getContext().getApplicationContext());
        } else {
            requestManager = retriever.get(this);
        }
        requestManager.load(imageUrl).into(binding.photoView);
    }

    @Override
    public FragmentImageBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentImageBinding.inflate(inflater, container, false);
    }
}
