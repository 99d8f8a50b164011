/*
 * Feeds the workout results list with the current value of the view model's result LiveData.
 * setViewModel marks bit 0x2 and the result observer marks bit 0x1, each leading to a rebind,
 * while invalidateAll sets bit 0x4. executeBindings clears the flags, rereads the result LiveData,
 * keeps an observer on it under local id 0, and passes its value to
 * WorkoutResultsAdapter.bindResults with the list view.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

public class FragmentWorkoutResultsBindingImpl extends FragmentWorkoutResultsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: mapBindings fills its two slots, root and list, from the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentWorkoutResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentWorkoutResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the result LiveData registered with id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both mapped views have their marker tags cleared.
        this.workoutResultsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 mask, so the first pass reads the result and binds the
                // list.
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
            setViewModel((taldarel.application.workout.results.detail.WorkoutResultsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass fetch result from the new view model and move the observer; a
     * null view model drops it and binds null.
     */
    public void setViewModel(@Nullable taldarel.application.workout.results.detail.WorkoutResultsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the id given to updateLiveDataRegistration for result; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelResult((androidx.lifecycle.LiveData<taldarel.model.ResultTracking>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResult(androidx.lifecycle.LiveData<taldarel.model.ResultTracking> ViewModelResult, int fieldId) {
        // Only a BR._all change is taken; returning true lets ViewDataBinding schedule the pass
        // that bit 0x1 triggers.
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so changes during the pass set new bits for a
            // later pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<taldarel.model.ResultTracking> viewModelResult = null;
        taldarel.model.ResultTracking viewModelResultGetValue = null;
        taldarel.application.workout.results.detail.WorkoutResultsViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any dirty state, for example 0x1 from a new result value,
        // rereads the LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.result
                    viewModelResult = viewModel.getResult();
                }
                // Passing null when there is no view model unregisters the observer left from an
                // earlier view model.
                updateLiveDataRegistration(0, viewModelResult);


                // A LiveData with no value yet leaves the argument null, and bindResults is still
                // called with it.
                if (viewModelResult != null) {
                    // read viewModel.result.getValue()
                    viewModelResultGetValue = viewModelResult.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            taldarel.application.workout.results.detail.results.WorkoutResultsAdapter.bindResults(this.workoutResultsList, viewModelResultGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.result
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
