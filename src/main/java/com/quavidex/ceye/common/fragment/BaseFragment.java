/*
 * Base for ViewBinding fragments. onAttach keeps the host as a BaseActivity, and onCreateView
 * inflates the subclass binding, registers with the default EventBus, then calls
 * initAllMembersData and loadData in that order before returning the root view. onDestroy
 * unregisters from EventBus. loadData is run again on every hidden change and every user-visible
 * hint change, so subclasses must tolerate repeated calls.
 */
package com.quavidex.ceye.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ceye.common.activity.BaseActivity;
import com.quavidex.ceye.common.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment implements View.OnClickListener {

    public BaseActivity activity;
    public T binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 将实例化布局代码抽出来到ViewBinding，并在此处给子类的binding进行赋值，继承BaseFragment的子类不需要关注findViewById了，可直接使用
        binding = getViewBinding(inflater, container);
        // 判断事件订阅是否存在
        if (!EventBus.getDefault().isRegistered(this)) {
            // 事件订阅不存在，进行注册
            EventBus.getDefault().register(this);
        }
        // binding is already assigned here, so subclass setup can use it directly.
        initAllMembersData(savedInstanceState);
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // 判断事件订阅是否存在
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering in onDestroy rather than onDestroyView keeps the subscription across
            // view recreation, and the isRegistered check in onCreateView prevents registering
            // twice.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers can call this before onCreateView, so loadData may run while binding is still
        // null.
        loadData();
    }

    /* 抽象初始化界面数据 */
    public abstract void initAllMembersData(Bundle savedInstanceState);

    public abstract T getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void loadData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent e) {
    }
}
