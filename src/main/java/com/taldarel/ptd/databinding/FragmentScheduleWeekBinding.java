/*
 * Links the fragment_schedule_week layout with a ScheduleViewModel and exposes its one
 * RecyclerView, scheduleWeekListView. The static factories inflate that layout or bind a view
 * already inflated from it, and the overloads without a component pass DataBindingUtil's default
 * component along.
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

import taldarel.application.schedule.ScheduleViewModel;

public abstract class FragmentScheduleWeekBinding extends ViewDataBinding {

    /**
     * Same model type as the schedule screen's binding, but this binding keeps its own reference,
     * so each binding has to be given the model through its own setViewModel.
     */
    @Bindable
    protected ScheduleViewModel mViewModel;

    protected FragmentScheduleWeekBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView scheduleWeekListView) {
        super(_bindingComponent, _root, _localFieldCount);
            this.scheduleWeekListView = scheduleWeekListView;
    }
    public abstract void setViewModel(@Nullable ScheduleViewModel ViewModel);
    @Nullable
    public ScheduleViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.recyclerview.widget.RecyclerView scheduleWeekListView;
    @NonNull
    public static FragmentScheduleWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated view is added to root;
        // otherwise root, when given, only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentScheduleWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentScheduleWeekBinding>inflateInternal(inflater, R.layout.fragment_schedule_week, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentScheduleWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentScheduleWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentScheduleWeekBinding>inflateInternal(inflater, R.layout.fragment_schedule_week, null, false, component);
    }
    public static FragmentScheduleWeekBinding bind(@NonNull View view) {
        // The view must come from fragment_schedule_week for the cast in the two-argument bind to
        // yield this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentScheduleWeekBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentScheduleWeekBinding)bind(component, view, R.layout.fragment_schedule_week);
    }
}
