/*
 * Binds the program detail layout so that the workouts LiveData of ProgramViewModel fills the
 * workoutsList RecyclerView through ProgramAdapter.bindItems. Setting the view model raises flag
 * 0x2, a LiveData update raises 0x1 and invalidateAll raises 0x4. executeBindings consumes all of
 * these flags at once, re-registers the LiveData as observed field 0 and passes its current value,
 * or null, to the adapter.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentProgramBindingImpl extends FragmentProgramBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots, the root and the bound workouts list. sViewsWithIds is null because
        // no view here is found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, the workouts LiveData, is registered below at local id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.workoutsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is the full-refresh bit of this three-flag binding. A new binding
                // starts with it set, because the constructor ends by calling this method.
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
        // A null view model is accepted, in which case executeBindings passes null to
        // ProgramAdapter.bindItems.
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.programs.detail.ProgramViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable taldarel.application.programs.detail.ProgramViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWorkouts((androidx.lifecycle.LiveData<java.util.List<taldarel.model.Workout>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWorkouts(androidx.lifecycle.LiveData<java.util.List<taldarel.model.Workout>> ViewModelWorkouts, int fieldId) {
        // A whole-value change of the workouts LiveData sets 0x1, and returning true makes the
        // base class schedule a rebind.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.Workout>> viewModelWorkouts = null;
        java.util.List<taldarel.model.Workout> viewModelWorkoutsGetValue = null;
        taldarel.application.programs.detail.ProgramViewModel viewModel = mViewModel;

        // Any of 0x1, 0x2 or 0x4 lets execution in. For example, after setViewModel alone
        // dirtyFlags is 0x2, and 0x2 & 0x7 is nonzero, so the workouts are read from the new view
        // model and the list is rebound.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.workouts
                    viewModelWorkouts = viewModel.getWorkouts();
                }
                // Registering again on every pass moves the observer to whichever LiveData the
                // current view model returns.
                updateLiveDataRegistration(0, viewModelWorkouts);


                if (viewModelWorkouts != null) {
                    // read viewModel.workouts.getValue()
                    viewModelWorkoutsGetValue = viewModelWorkouts.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            taldarel.application.programs.detail.ProgramAdapter.bindItems(this.workoutsList, viewModelWorkoutsGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.workouts
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
