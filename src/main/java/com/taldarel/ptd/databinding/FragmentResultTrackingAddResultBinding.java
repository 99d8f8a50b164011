/*
 * Ties the fragment_result_tracking_add_result layout to a ResultTrackingAddResultViewModel and
 * exposes its RecyclerView and Toolbar as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id, and both bind overloads end in the
 * superclass bind, so one layout backs every instance this class returns. mViewModel stays null
 * until assigned and is read back through getViewModel.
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

import taldarel.application.tracking.resultsTracking.addEdit.ResultTrackingAddResultViewModel;

public abstract class FragmentResultTrackingAddResultBinding extends ViewDataBinding {

    @Bindable
    protected ResultTrackingAddResultViewModel mViewModel;

    /**
     * Protected on an abstract class, so only a subclass instance can exist; callers reach one
     * through the static inflate and bind methods.
     */
    protected FragmentResultTrackingAddResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
            this.recyclerView = recyclerView;
            this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable ResultTrackingAddResultViewModel ViewModel);
    @Nullable
    public ResultTrackingAddResultViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public static FragmentResultTrackingAddResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Looks up the default component on each call and forwards it, so a default component set
        // later is used on the next inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResultTrackingAddResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentResultTrackingAddResultBinding>inflateInternal(inflater, R.layout.fragment_result_tracking_add_result, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentResultTrackingAddResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentResultTrackingAddResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentResultTrackingAddResultBinding>inflateInternal(inflater, R.layout.fragment_result_tracking_add_result, null, false, component);
    }
    public static FragmentResultTrackingAddResultBinding bind(@NonNull View view) {
        // Binds an existing view instead of inflating one, which works when the layout was
        // inflated elsewhere, as long as it came from fragment_result_tracking_add_result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentResultTrackingAddResultBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentResultTrackingAddResultBinding)bind(component, view, R.layout.fragment_result_tracking_add_result);
    }
}
