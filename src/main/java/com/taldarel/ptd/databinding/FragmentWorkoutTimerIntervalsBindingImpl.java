/*
 * Binds the interval timer screen's view model to six views. Five text views show work minutes,
 * work seconds, rest minutes, rest seconds and reps as plain integers, and the start button's
 * label switches between pause and start on the running state. Each of the six LiveData sources
 * has its own dirty bit from 0x1 to 0x20, a new view model sets 0x40 and invalidateAll sets 0x80.
 * executeBindings recomputes and rewrites only the views whose mask meets a set bit, and it
 * re-registers that source's observer each time it reads it.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldarel.ptd.R;

import taldarel.application.workout.timer.WorkoutTimerIntervalsViewModel;

public class FragmentWorkoutTimerIntervalsBindingImpl extends FragmentWorkoutTimerIntervalsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five id-only views fill slots 7 to 11 of the 12-slot bindings array, and slots 0 to 6
        // hold the root and the tagged views that carry expressions.
        sViewsWithIds.put(R.id.imageView29, 7);
        sViewsWithIds.put(R.id.imageView27, 8);
        sViewsWithIds.put(R.id.textView12, 9);
        sViewsWithIds.put(R.id.imageView28, 10);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.workout_timer_interval_reset, 11);
    }

    public FragmentWorkoutTimerIntervalsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentWorkoutTimerIntervalsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observable local fields, one per LiveData slot 0 to 5 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[6]
            );
        this.frameLayout22.setTag(null);
        this.timerReps.setTag(null);
        this.timerRestMins.setTag(null);
        this.timerRestSecs.setTag(null);
        this.timerWorkMins.setTag(null);
        this.timerWorkSecs.setTag(null);
        this.workoutTimerIntervalStart.setTag(null);
        setRootTag(root);
        // The flags start as all ones and this call replaces them with 0x80, which every mask in
        // executeBindings includes, so the first pass fills all six views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every block mask in executeBindings contains both 0x80 and 0x40, so either an
                // invalidate or a new view model refreshes all six views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled, and any other id returns false with no state change.
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((WorkoutTimerIntervalsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WorkoutTimerIntervalsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 forces all six sources to be re-read from the new view model and re-registered,
            // which also unhooks the previous view model's LiveData.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 work seconds, 1 rest
        // minutes, 2 running state, 3 work minutes, 4 rest seconds and 5 reps.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWorkSecs((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelRestMins((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelIsRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelWorkMins((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelRestSecs((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelReps((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all counts as a change, and it sets bit 0x1, which only the 0xc1 mask (work seconds
     * text) contains among the LiveData bits.
     */
    private boolean onChangeViewModelWorkSecs(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelWorkSecs, int fieldId) {
        switch (fieldId) {
            case com.taldarel.ptd.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x2, read by mask 0xc2 for the rest minutes text.
     */
    private boolean onChangeViewModelRestMins(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelRestMins, int fieldId) {
        switch (fieldId) {
            case com.taldarel.ptd.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x4, read by mask 0xc4 for the start button label.
     */
    private boolean onChangeViewModelIsRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRunning, int fieldId) {
        switch (fieldId) {
            case com.taldarel.ptd.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x8, read by mask 0xc8 for the work minutes text.
     */
    private boolean onChangeViewModelWorkMins(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelWorkMins, int fieldId) {
        switch (fieldId) {
            case com.taldarel.ptd.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x10, read by mask 0xd0 for the rest seconds text.
     */
    private boolean onChangeViewModelRestSecs(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelRestSecs, int fieldId) {
        switch (fieldId) {
            case com.taldarel.ptd.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x20, read by mask 0xe0 for the reps text.
     */
    private boolean onChangeViewModelReps(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelReps, int fieldId) {
        switch (fieldId) {
            case com.taldarel.ptd.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under one lock, so a LiveData change during binding sets
            // fresh bits for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelWorkSecs = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRunning = null;
        java.lang.Integer viewModelWorkSecsGetValue = null;
        WorkoutTimerIntervalsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelReps = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelWorkMins = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRestSecs = null;
        java.lang.Integer viewModelRestMinsGetValue = null;
        java.lang.Integer viewModelWorkMinsGetValue = null;
        java.lang.Integer viewModelRestSecsGetValue = null;
        boolean viewModelIsRunningBoolean1 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRestMins = null;
        java.lang.String stringValueOfViewModelReps = null;
        java.lang.String stringValueOfViewModelWorkSecsGetValue = null;
        java.lang.String stringValueOfViewModelRestSecs = null;
        java.lang.Integer viewModelRepsGetValue = null;
        java.lang.Boolean viewModelIsRunningGetValue = null;
        java.lang.String stringValueOfViewModelRestMins = null;
        java.lang.String stringValueOfViewModelWorkMins = null;
        java.lang.String viewModelIsRunningTimeButtonPauseTimeButtonStart = null;

        // 0xff covers all eight stored bits, the six LiveData bits plus 0x40 and 0x80.
        if ((dirtyFlags & 0xffL) != 0) {

                // Example: if only work seconds changed, dirtyFlags is 0x1; 0x1 & 0xc1 is nonzero
                // but 0x1 masked with 0xc2, 0xc4, 0xc8, 0xd0 or 0xe0 gives 0, so only this block
                // runs and only timerWorkSecs is rewritten.
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.workSecs
                            viewModelWorkSecs = viewModel.getWorkSecs();
                        }
                        // Registration runs even when the LiveData is null, which drops the
                        // observer on whatever source slot 0 held before.
                        updateLiveDataRegistration(0, viewModelWorkSecs);

                        // A missing LiveData or unset value unboxes to 0, so the text reads "0",
                        // while a value of 45 reads "45".
                        if (viewModelWorkSecs != null) {
                            // read viewModel.workSecs.getValue()
                            viewModelWorkSecsGetValue = viewModelWorkSecs.getValue();
                        }

                        // read safeUnbox(viewModel.workSecs.getValue())
                        viewModelWorkSecsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWorkSecsGetValue);

                        // read Integer.toString(safeUnbox(viewModel.workSecs.getValue()))
                        stringValueOfViewModelWorkSecsGetValue = java.lang.Integer.toString(viewModelWorkSecsGetValue);
                }
                // Rest minutes follow the same steps on slot 1.
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.restMins
                            viewModelRestMins = viewModel.getRestMins();
                        }
                        updateLiveDataRegistration(1, viewModelRestMins);

                        if (viewModelRestMins != null) {
                            // read viewModel.restMins.getValue()
                            viewModelRestMinsGetValue = viewModelRestMins.getValue();
                        }

                        // read safeUnbox(viewModel.restMins.getValue())
                        viewModelRestMinsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRestMinsGetValue);

                        // read Integer.toString(safeUnbox(viewModel.restMins.getValue()))
                        stringValueOfViewModelRestMins = java.lang.Integer.toString(viewModelRestMinsGetValue);
                }
                // The running state is read on slot 2 and unboxed, with null taken as false, and
                // it feeds the button label built further down.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isRunning
                            viewModelIsRunning = viewModel.isRunning();
                        }
                        updateLiveDataRegistration(2, viewModelIsRunning);

                        if (viewModelIsRunning != null) {
                            // read viewModel.isRunning.getValue()
                            viewModelIsRunningGetValue = viewModelIsRunning.getValue();
                        }

                        // read safeUnbox(viewModel.isRunning.getValue())
                        viewModelIsRunningBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRunningGetValue);
                    // Records the chosen branch in the local copy only, 0x200 when running and
                    // 0x100 when stopped, and these bits are never written back to mDirtyFlags.
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelIsRunningBoolean1) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                }
                // Work minutes follow the same steps on slot 3.
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.workMins
                            viewModelWorkMins = viewModel.getWorkMins();
                        }
                        updateLiveDataRegistration(3, viewModelWorkMins);

                        if (viewModelWorkMins != null) {
                            // read viewModel.workMins.getValue()
                            viewModelWorkMinsGetValue = viewModelWorkMins.getValue();
                        }

                        // read safeUnbox(viewModel.workMins.getValue())
                        viewModelWorkMinsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWorkMinsGetValue);

                        // read Integer.toString(safeUnbox(viewModel.workMins.getValue()))
                        stringValueOfViewModelWorkMins = java.lang.Integer.toString(viewModelWorkMinsGetValue);
                }
                // Rest seconds follow the same steps on slot 4.
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.restSecs
                            viewModelRestSecs = viewModel.getRestSecs();
                        }
                        updateLiveDataRegistration(4, viewModelRestSecs);

                        if (viewModelRestSecs != null) {
                            // read viewModel.restSecs.getValue()
                            viewModelRestSecsGetValue = viewModelRestSecs.getValue();
                        }

                        // read safeUnbox(viewModel.restSecs.getValue())
                        viewModelRestSecsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRestSecsGetValue);

                        // read Integer.toString(safeUnbox(viewModel.restSecs.getValue()))
                        stringValueOfViewModelRestSecs = java.lang.Integer.toString(viewModelRestSecsGetValue);
                }
                // Reps follow the same steps on slot 5.
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.reps
                            viewModelReps = viewModel.getReps();
                        }
                        updateLiveDataRegistration(5, viewModelReps);

                        if (viewModelReps != null) {
                            // read viewModel.reps.getValue()
                            viewModelRepsGetValue = viewModelReps.getValue();
                        }

                        // read safeUnbox(viewModel.reps.getValue())
                        viewModelRepsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRepsGetValue);

                        // read Integer.toString(safeUnbox(viewModel.reps.getValue()))
                        stringValueOfViewModelReps = java.lang.Integer.toString(viewModelRepsGetValue);
                }

                // A true running value picks the pause string and false or null picks the start
                // string, both read through the start button's resources.
                if ((dirtyFlags & 0xc4L) != 0) {

                        // read safeUnbox(viewModel.isRunning.getValue()) ? @string/time_button_pause : @string/time_button_start
                        viewModelIsRunningTimeButtonPauseTimeButtonStart = ((viewModelIsRunningBoolean1) ? (workoutTimerIntervalStart.getResources().getString(R.string.time_button_pause)) : (workoutTimerIntervalStart.getResources().getString(R.string.time_button_start)));
                }
        }
        // Each setter uses the same mask as the block that computed its string, so a view is
        // written only when its value was recomputed; otherwise the string stays null and is not
        // applied.
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerReps, stringValueOfViewModelReps);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerRestMins, stringValueOfViewModelRestMins);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerRestSecs, stringValueOfViewModelRestSecs);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerWorkMins, stringValueOfViewModelWorkMins);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerWorkSecs, stringValueOfViewModelWorkSecsGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workoutTimerIntervalStart, viewModelIsRunningTimeButtonPauseTimeButtonStart);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
