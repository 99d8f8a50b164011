/*
 * Typed binding for the fragment_workout_timer_stopwatch layout, exposing a ConstraintLayout and
 * the stopwatch reset and start buttons, and carrying a bindable WorkoutTimerStopwatchViewModel.
 * Inflate overloads create the view tree and bind wraps one that already exists. All of them
 * forward to ViewDataBinding with R.layout.fragment_workout_timer_stopwatch, and the
 * component-free overloads supply DataBindingUtil.getDefaultComponent().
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

import taldarel.application.workout.timer.WorkoutTimerStopwatchViewModel;

public abstract class FragmentWorkoutTimerStopwatchBinding extends ViewDataBinding {

    /**
     * Null until set. The abstract setViewModel is the only public writer declared here, and
     * getViewModel reads the field back unchanged.
     */
    @Bindable
    protected WorkoutTimerStopwatchViewModel mViewModel;

    protected FragmentWorkoutTimerStopwatchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout frameLayout20, android.widget.Button timerStopwatchReset, android.widget.Button timerStopwatchStart) {
        // The superclass takes the component, root and local field count; the three views are
        // stored as final fields, so they are fixed once constructed.
        super(_bindingComponent, _root, _localFieldCount);
            this.frameLayout20 = frameLayout20;
            this.timerStopwatchReset = timerStopwatchReset;
            this.timerStopwatchStart = timerStopwatchStart;
    }
    public abstract void setViewModel(@Nullable WorkoutTimerStopwatchViewModel ViewModel);
    @Nullable
    public WorkoutTimerStopwatchViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout20;
    public final android.widget.Button timerStopwatchReset;
    public final android.widget.Button timerStopwatchStart;
    @NonNull
    public static FragmentWorkoutTimerStopwatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so inflating through this overload or through the
        // deprecated one with getDefaultComponent() gives the same result.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerStopwatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutTimerStopwatchBinding>inflateInternal(inflater, R.layout.fragment_workout_timer_stopwatch, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutTimerStopwatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerStopwatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutTimerStopwatchBinding>inflateInternal(inflater, R.layout.fragment_workout_timer_stopwatch, null, false, component);
    }
    public static FragmentWorkoutTimerStopwatchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutTimerStopwatchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view being the root of a fragment_workout_timer_stopwatch layout.
        return (FragmentWorkoutTimerStopwatchBinding)bind(component, view, R.layout.fragment_workout_timer_stopwatch);
    }
}
