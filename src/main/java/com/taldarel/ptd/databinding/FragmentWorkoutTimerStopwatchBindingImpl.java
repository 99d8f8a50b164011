/*
 * Binds the stopwatch screen's view model to its start button, whose label shows the pause string
 * while the view model's running LiveData is true and the start string otherwise. Setting the view
 * model (bit 0x2), a change to that LiveData (bit 0x1) or invalidateAll (bit 0x4) marks
 * mDirtyFlags and asks for a rebind. executeBindings snapshots and clears the bits, re-reads and
 * re-registers the running state, and rewrites the label.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bhappdevelopment.yaakovfakiro.R;

import taldarel.application.workout.timer.WorkoutTimerStopwatchViewModel;

public class FragmentWorkoutTimerStopwatchBindingImpl extends FragmentWorkoutTimerStopwatchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The reset button has an id but no expression, so it takes slot 2, and slots 0 and 1 are
        // the tagged root and start button.
        sViewsWithIds.put(R.id.timer_stopwatch_reset, 2);
    }

    public FragmentWorkoutTimerStopwatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentWorkoutTimerStopwatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, the running LiveData in slot 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.frameLayout20.setTag(null);
        this.timerStopwatchStart.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set, which the 0x7 mask includes, so the first pass sets the label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((WorkoutTimerStopwatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WorkoutTimerStopwatchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the running state from the new view model and move
            // the observer onto its LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change of the LiveData sets bit 0x1 and returns true, and any other
     * field id returns false.
     */
    private boolean onChangeViewModelIsRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsRunning, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps a change that arrives mid-bind for the next pass.
            mDirtyFlags = 0;
        }
        WorkoutTimerStopwatchViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRunning = null;
        java.lang.Boolean viewModelIsRunningGetValue = null;
        boolean viewModelIsRunningBoolean1 = false;
        java.lang.String viewModelIsRunningTimeButtonPauseTimeButtonStart = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRunning
                    viewModelIsRunning = viewModel.isRunning();
                }
                // Runs even when the LiveData is null, so the observer on a previous view model's
                // LiveData is dropped.
                updateLiveDataRegistration(0, viewModelIsRunning);

                if (viewModelIsRunning != null) {
                    // read viewModel.isRunning.getValue()
                    viewModelIsRunningGetValue = viewModelIsRunning.getValue();
                }

                // read safeUnbox(viewModel.isRunning.getValue())
                viewModelIsRunningBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRunningGetValue);
            // Records the branch in the local copy only, 0x10 when running and 0x8 when stopped,
            // and neither bit reaches mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsRunningBoolean1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // A null view model or unset value unboxes to false, so the button then shows the
                // start string.
                if ((dirtyFlags & 0x7L) != 0) {

                        // read safeUnbox(viewModel.isRunning.getValue()) ? @string/time_button_pause : @string/time_button_start
                        viewModelIsRunningTimeButtonPauseTimeButtonStart = ((viewModelIsRunningBoolean1) ? (timerStopwatchStart.getResources().getString(com.taldarel.ptd.R.string.time_button_pause)) : (timerStopwatchStart.getResources().getString(com.taldarel.ptd.R.string.time_button_start)));
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The label is written only when a bit in 0x7 was set, the same condition under which
            // it was computed, so a null string is never applied on a pass that skipped the
            // computation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerStopwatchStart, viewModelIsRunningTimeButtonPauseTimeButtonStart);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
