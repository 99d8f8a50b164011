/*
 * Typed binding for the fragment_workout_timer layout, exposing its TabLayout and ViewPager and
 * carrying a bindable WorkoutTimerViewModel. The inflate overloads create the view tree and the
 * bind overloads wrap one already inflated. All of them forward to ViewDataBinding with
 * R.layout.fragment_workout_timer, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated variants.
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

import taldarel.application.workout.timer.WorkoutTimerViewModel;

public abstract class FragmentWorkoutTimerBinding extends ViewDataBinding {

    /**
     * Null until a view model is set; getViewModel returns this field as it stands, with no
     * fallback.
     */
    @Bindable
    protected WorkoutTimerViewModel mViewModel;

    protected FragmentWorkoutTimerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout workoutTimerTabs, androidx.viewpager.widget.ViewPager workoutTimerViewpager) {
        // The superclass receives the component, root view and local field count; this class keeps
        // only the tab and pager references.
        super(_bindingComponent, _root, _localFieldCount);
            this.workoutTimerTabs = workoutTimerTabs;
            this.workoutTimerViewpager = workoutTimerViewpager;
    }
    public abstract void setViewModel(@Nullable WorkoutTimerViewModel ViewModel);
    @Nullable
    public WorkoutTimerViewModel getViewModel() {
        return mViewModel;
    }
    public final com.google.android.material.tabs.TabLayout workoutTimerTabs;
    public final androidx.viewpager.widget.ViewPager workoutTimerViewpager;
    @NonNull
    public static FragmentWorkoutTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutTimerBinding>inflateInternal(inflater, R.layout.fragment_workout_timer, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutTimerBinding>inflateInternal(inflater, R.layout.fragment_workout_timer, null, false, component);
    }
    public static FragmentWorkoutTimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutTimerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a fragment_workout_timer layout, so bind should
        // be given only such a view.
        return (FragmentWorkoutTimerBinding)bind(component, view, R.layout.fragment_workout_timer);
    }
}
