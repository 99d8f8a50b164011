/*
 * Links the fragment_result_tracking_detail layout with a ResultTrackingDetailViewModel and keeps
 * its TabLayout, resultsTabs, and ViewPager, resultsViewPager, as final fields. The static
 * factories either inflate the layout or bind a view inflated from it, and the overloads without a
 * component supply DataBindingUtil's default component. The binding for
 * fragment_result_tracking_results holds the same view model type, so one instance can be given to
 * both.
 */
package com.taldarel.ptd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

import taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel;

public abstract class FragmentResultTrackingDetailBinding extends ViewDataBinding {

    @Bindable
    protected ResultTrackingDetailViewModel mViewModel;

    protected FragmentResultTrackingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout resultsTabs, androidx.viewpager.widget.ViewPager resultsViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
            this.resultsTabs = resultsTabs;
            this.resultsViewPager = resultsViewPager;
    }
    /**
     * Abstract; the subclass decides how a new model is stored and pushed to the layout, so
     * getViewModel reflects whatever it assigns to mViewModel.
     */
    public abstract void setViewModel(@Nullable ResultTrackingDetailViewModel ViewModel);
    @Nullable
    public ResultTrackingDetailViewModel getViewModel() {
        return mViewModel;
    }
    public final com.google.android.material.tabs.TabLayout resultsTabs;
    public final androidx.viewpager.widget.ViewPager resultsViewPager;
    @NonNull
    public static FragmentResultTrackingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResultTrackingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentResultTrackingDetailBinding>inflateInternal(inflater, R.layout.fragment_result_tracking_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentResultTrackingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResultTrackingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and attachToRoot false, so the returned binding's root view has no
        // parent and takes no layout parameters from one.
        return ViewDataBinding.<FragmentResultTrackingDetailBinding>inflateInternal(inflater, R.layout.fragment_result_tracking_detail, null, false, component);
    }
    public static FragmentResultTrackingDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentResultTrackingDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentResultTrackingDetailBinding)bind(component, view, R.layout.fragment_result_tracking_detail);
    }
}
