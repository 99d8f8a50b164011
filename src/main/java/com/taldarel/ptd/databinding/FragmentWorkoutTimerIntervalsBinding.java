/*
 * Typed binding for the fragment_workout_timer_intervals layout, together with a bindable
 * WorkoutTimerIntervalsViewModel. It holds final references to the layout's views: a
 * ConstraintLayout, three image views, a plain text view, the timerReps text view, the
 * timerWorkMins, timerWorkSecs, timerRestMins and timerRestSecs text views, and reset and start
 * buttons. Callers obtain an instance from the inflate overloads, which build the view tree, or
 * from bind, which wraps an existing one. Every overload forwards to ViewDataBinding with
 * R.layout.fragment_workout_timer_intervals, and those without a component use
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

import taldarel.application.workout.timer.WorkoutTimerIntervalsViewModel;

public abstract class FragmentWorkoutTimerIntervalsBinding extends ViewDataBinding {

    /**
     * Bindable so the layout can read it. Only the abstract setViewModel writes it from outside,
     * and getViewModel returns it as is, null included.
     */
    @Bindable
    protected WorkoutTimerIntervalsViewModel mViewModel;

    protected FragmentWorkoutTimerIntervalsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout frameLayout22, android.widget.ImageView imageView27, android.widget.ImageView imageView28, android.widget.ImageView imageView29, android.widget.TextView textView12, android.widget.TextView timerReps, android.widget.TextView timerRestMins, android.widget.TextView timerRestSecs, android.widget.TextView timerWorkMins, android.widget.TextView timerWorkSecs, android.widget.Button workoutTimerIntervalReset, android.widget.Button workoutTimerIntervalStart) {
        // Every view is handed in already found in the root. The constructor stores them without
        // checks, and since the fields are final they cannot be swapped later.
        super(_bindingComponent, _root, _localFieldCount);
            this.frameLayout22 = frameLayout22;
            this.imageView27 = imageView27;
            this.imageView28 = imageView28;
            this.imageView29 = imageView29;
            this.textView12 = textView12;
            this.timerReps = timerReps;
            this.timerRestMins = timerRestMins;
            this.timerRestSecs = timerRestSecs;
            this.timerWorkMins = timerWorkMins;
            this.timerWorkSecs = timerWorkSecs;
            this.workoutTimerIntervalReset = workoutTimerIntervalReset;
            this.workoutTimerIntervalStart = workoutTimerIntervalStart;
    }
    public abstract void setViewModel(@Nullable WorkoutTimerIntervalsViewModel ViewModel);
    @Nullable
    public WorkoutTimerIntervalsViewModel getViewModel() {
        return mViewModel;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout22;
    public final android.widget.ImageView imageView27;
    public final android.widget.ImageView imageView28;
    public final android.widget.ImageView imageView29;
    public final android.widget.TextView textView12;
    /**
     * Work and rest times are split across separate minute and second text views rather than held
     * in one view.
     */
    public final android.widget.TextView timerReps;
    public final android.widget.TextView timerRestMins;
    public final android.widget.TextView timerRestSecs;
    public final android.widget.TextView timerWorkMins;
    public final android.widget.TextView timerWorkSecs;
    public final android.widget.Button workoutTimerIntervalReset;
    public final android.widget.Button workoutTimerIntervalStart;
    @NonNull
    public static FragmentWorkoutTimerIntervalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerIntervalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the new tree to root; false returns it detached, with root, if
        // given, used only for layout parameters.
        return ViewDataBinding.<FragmentWorkoutTimerIntervalsBinding>inflateInternal(inflater, R.layout.fragment_workout_timer_intervals, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutTimerIntervalsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutTimerIntervalsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutTimerIntervalsBinding>inflateInternal(inflater, R.layout.fragment_workout_timer_intervals, null, false, component);
    }
    public static FragmentWorkoutTimerIntervalsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutTimerIntervalsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentWorkoutTimerIntervalsBinding)bind(component, view, R.layout.fragment_workout_timer_intervals);
    }
}
