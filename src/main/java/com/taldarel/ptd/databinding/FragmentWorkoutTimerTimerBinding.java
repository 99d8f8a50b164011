/*
 * Typed binding for the fragment_workout_timer_timer layout, exposing NumberPicker views for
 * hours, minutes and seconds and the countdown reset and start buttons. Its bindable view model is
 * a WorkoutTimerCountdownViewModel. Instances come from the inflate overloads, which create the
 * view tree, or from bind, which wraps an existing root. Each overload forwards to ViewDataBinding
 * with R.layout.fragment_workout_timer_timer, and the ones without a component use
 * DataBindingUtil.getDefaultComponent().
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

import taldarel.application.workout.timer.WorkoutTimerCountdownViewModel;

public abstract class FragmentWorkoutTimerTimerBinding extends ViewDataBinding {

    /**
     * Readable by the layout because it is Bindable; it is set only through the abstract
     * setViewModel and may be null.
     */
    @Bindable
    protected WorkoutTimerCountdownViewModel mViewModel;

    protected FragmentWorkoutTimerTimerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.NumberPicker numpickerHours, android.widget.NumberPicker numpickerMinutes, android.widget.NumberPicker numpickerSeconds, android.widget.Button workoutTimerCountdownReset, android.widget.Button workoutTimerCountdownStart) {
        // The pickers and buttons arrive already found in the root; storing them in final fields
        // keeps each reference fixed for the binding's life.
        super(_bindingComponent, _root, _localFieldCount);
            this.numpickerHours = numpickerHours;
            this.numpickerMinutes = numpickerMinutes;
            this.numpickerSeconds = numpickerSeconds;
            this.workoutTimerCountdownReset = workoutTimerCountdownReset;
            this.workoutTimerCountdownStart = workoutTimerCountdownStart;
    }
    public abstract void setViewModel(@Nullable WorkoutTimerCountdownViewModel ViewModel);
    @Nullable
    public WorkoutTimerCountdownViewModel getViewModel() {
        return mViewModel;
    }
    public final android.widget.NumberPicker numpickerHours;
    public final android.widget.NumberPicker numpickerMinutes;
    public final android.widget.NumberPicker numpickerSeconds;
    public final android.widget.Button workoutTimerCountdownReset;
    public final android.widget.Button workoutTimerCountdownStart;
    @NonNull
    public static FragmentWorkoutTimerTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the tree to root; otherwise root, when not null, only lends
        // layout parameters and the view comes back unattached.
        return ViewDataBinding.<FragmentWorkoutTimerTimerBinding>inflateInternal(inflater, R.layout.fragment_workout_timer_timer, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutTimerTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutTimerTimerBinding>inflateInternal(inflater, R.layout.fragment_workout_timer_timer, null, false, component);
    }
    public static FragmentWorkoutTimerTimerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutTimerTimerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of a fragment_workout_timer_timer layout.
        return (FragmentWorkoutTimerTimerBinding)bind(component, view, R.layout.fragment_workout_timer_timer);
    }
}
