/*
 * Ties the fragment_workout layout to a WorkoutTimerViewModel and exposes eight of its views,
 * among them a Toolbar, a LinearLayout named workoutTimerButton, an ImageView named
 * workoutTimerStopStart and a SwipeDisabledViewPager. Unlike the other bindings here, the model
 * field, getter and setter are named for TimerViewModel rather than ViewModel, so callers use
 * setTimerViewModel and getTimerViewModel. Inflation and binding follow the same static factory
 * pattern, with the overloads that use the default component delegating to the ones that take it
 * explicitly.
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

public abstract class FragmentWorkoutBinding extends ViewDataBinding {

    @Bindable
    protected WorkoutTimerViewModel mTimerViewModel;

    protected FragmentWorkoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout frameLayout7, android.widget.ImageView imageView15, android.widget.TextView textView16, android.widget.TextView textView17, androidx.appcompat.widget.Toolbar toolbar, android.widget.LinearLayout workoutTimerButton, android.widget.ImageView workoutTimerStopStart, taldarel.shared.ui.SwipeDisabledViewPager workoutViewPager) {
        // Views are assigned by position after the superclass constructor; imageView15 and
        // workoutTimerStopStart are both ImageViews and textView16 and textView17 are both
        // TextViews, so swapping parameters within those pairs would compile but misassign them.
        super(_bindingComponent, _root, _localFieldCount);
            this.frameLayout7 = frameLayout7;
            this.imageView15 = imageView15;
            this.textView16 = textView16;
            this.textView17 = textView17;
            this.toolbar = toolbar;
            this.workoutTimerButton = workoutTimerButton;
            this.workoutTimerStopStart = workoutTimerStopStart;
            this.workoutViewPager = workoutViewPager;
    }
    public abstract void setTimerViewModel(@Nullable WorkoutTimerViewModel TimerViewModel);
    @Nullable
    public WorkoutTimerViewModel getTimerViewModel() {
        return mTimerViewModel;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout7;
    public final android.widget.ImageView imageView15;
    public final android.widget.TextView textView16;
    public final android.widget.TextView textView17;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.LinearLayout workoutTimerButton;
    public final android.widget.ImageView workoutTimerStopStart;
    public final taldarel.shared.ui.SwipeDisabledViewPager workoutViewPager;
    @NonNull
    public static FragmentWorkoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkoutBinding>inflateInternal(inflater, R.layout.fragment_workout, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWorkoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the root view to a container.
        return ViewDataBinding.<FragmentWorkoutBinding>inflateInternal(inflater, R.layout.fragment_workout, null, false, component);
    }
    public static FragmentWorkoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWorkoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the general result of the superclass bind to this class; the view should be the
        // root of a fragment_workout layout.
        return (FragmentWorkoutBinding)bind(component, view, R.layout.fragment_workout);
    }
}
