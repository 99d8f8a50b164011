/*
 * Drives a workout screen's timer header from a WorkoutTimerViewModel: a title text, a time text
 * and a play/pause image that depends on whether the timer is running. setTimerViewModel and the
 * three LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits, re-reads only the affected LiveData, keeps observer slots 0 to 2 pointed at
 * title, time and isRunning, and writes the results to two text views and the image button. Bit
 * 0x8 (view model) and 0x10 (full refresh) are in every mask, so either one refreshes all three
 * outputs.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldarel.ptd.R;

public class FragmentWorkoutBindingImpl extends FragmentWorkoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The pager, timer button, image and toolbar have no expressions and take slots 4 to 7 by
        // id.
        sViewsWithIds.put(R.id.workoutViewPager, 4);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.workout_timer_button, 5);
        sViewsWithIds.put(R.id.imageView15, 6);
        sViewsWithIds.put(com.thejuki.kformmaster.R.id.toolbar, 7);
    }

    public FragmentWorkoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7; slots 0 to 3 are the root, the two text views and the
        // start/stop image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentWorkoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots match the three LiveData values read in executeBindings.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[7]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (taldarel.shared.ui.SwipeDisabledViewPager) bindings[4]
                );
        this.frameLayout7.setTag(null);
        this.textView16.setTag(null);
        this.textView17.setTag(null);
        this.workoutTimerStopStart.setTag(null);
        setRootTag(root);
        // Starts from the full-refresh bit 0x10 so the title, time and icon are all set on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x10 alone selects every binding.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit, including the full-refresh bit, is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only timerViewModel is accepted; any other id returns false.
        if (com.taldarel.ptd.BR.timerViewModel == variableId) {
            setTimerViewModel((taldarel.application.workout.timer.WorkoutTimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimerViewModel(@Nullable taldarel.application.workout.timer.WorkoutTimerViewModel TimerViewModel) {
        this.mTimerViewModel = TimerViewModel;
        synchronized(this) {
            // Bit 0x8 makes all three blocks re-fetch their LiveData from the new timer view
            // model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.timerViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot given to updateLiveDataRegistration: 0 title, 1 time, 2
        // isRunning.
        switch (localFieldId) {
            case 0 :
                return onChangeTimerViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTimerViewModelTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTimerViewModelIsRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimerViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> TimerViewModelTitle, int fieldId) {
        // A LiveData change arrives as BR._all; only that sets bit 0x1 and returns true.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerViewModelTime(androidx.lifecycle.LiveData<java.lang.String> TimerViewModelTime, int fieldId) {
        // A time change sets 0x2, so only the time text is rewritten.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerViewModelIsRunning(androidx.lifecycle.LiveData<java.lang.Boolean> TimerViewModelIsRunning, int fieldId) {
        // A running-state change sets 0x4, which only the icon block's 0x1c mask includes.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock keeps a tick that arrives
            // mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> timerViewModelTitle = null;
        java.lang.String timerViewModelTimeGetValue = null;
        java.lang.Boolean timerViewModelIsRunningGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> timerViewModelIsRunning = null;
        java.lang.String timerViewModelTitleGetValue = null;
        taldarel.application.workout.timer.WorkoutTimerViewModel timerViewModel = mTimerViewModel;
        androidx.lifecycle.LiveData<java.lang.String> timerViewModelTime = null;
        android.graphics.drawable.Drawable timerViewModelIsRunningStopStartDrawable = null;
        boolean timerViewModelIsRunningSafeUnbox = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10|0x8|0x1: flags 0x2 from a time tick give 0x2 & 0x19 = 0, so the title
            // is not re-read.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (timerViewModel != null) {
                        // read timerViewModel.title
                        timerViewModelTitle = timerViewModel.getTitle();
                    }
                    // Registers null when the view model is absent, so slot 0 drops any LiveData
                    // from a previous view model.
                    updateLiveDataRegistration(0, timerViewModelTitle);


                    if (timerViewModelTitle != null) {
                        // read timerViewModel.title.getValue()
                        timerViewModelTitleGetValue = timerViewModelTitle.getValue();
                    }
            }
            // 0x1a is 0x10|0x8|0x2, so it fires on a full refresh, a new view model or a time
            // change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (timerViewModel != null) {
                        // read timerViewModel.time
                        timerViewModelTime = timerViewModel.getTime();
                    }
                    updateLiveDataRegistration(1, timerViewModelTime);


                    if (timerViewModelTime != null) {
                        // read timerViewModel.time.getValue()
                        timerViewModelTimeGetValue = timerViewModelTime.getValue();
                    }
            }
            // 0x1c is 0x10|0x8|0x4, covering the running state and everything that replaces it.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (timerViewModel != null) {
                        // read timerViewModel.isRunning
                        timerViewModelIsRunning = timerViewModel.isRunning();
                    }
                    updateLiveDataRegistration(2, timerViewModelIsRunning);


                    if (timerViewModelIsRunning != null) {
                        // read timerViewModel.isRunning.getValue()
                        timerViewModelIsRunningGetValue = timerViewModelIsRunning.getValue();
                    }


                    // A null isRunning value unboxes to false, so the play icon is shown until a
                    // value arrives.
                    timerViewModelIsRunningSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(timerViewModelIsRunningGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(timerViewModelIsRunningSafeUnbox) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read timerViewModel.isRunning.getValue() ? exo_icon_pause : exo_icon_play
                timerViewModelIsRunningStopStartDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(workoutTimerStopStart.getContext(), ((timerViewModelIsRunningSafeUnbox) ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The title is written only when the 0x19 block has just read it, so the null default
            // is not written in a pass that skipped it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, timerViewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, timerViewModelTimeGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Sets the drawable resolved above; it is null only when the block that resolves it
            // did not run, and then the same mask skips this line.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.workoutTimerStopStart, timerViewModelIsRunningStopStartDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timerViewModel.title
        flag 1 (0x2L): timerViewModel.time
        flag 2 (0x4L): timerViewModel.isRunning
        flag 3 (0x8L): timerViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): timerViewModel.isRunning.getValue() ? exo_icon_pause : exo_icon_play
        flag 6 (0x40L): timerViewModel.isRunning.getValue() ? exo_icon_pause : exo_icon_play
    flag mapping end*/
}
