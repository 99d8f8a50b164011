/*
 * Keeps a result-tracking layout in step with a ResultTrackingDetailViewModel by watching two
 * LiveData values: loading and result. setViewModel, onFieldChange and invalidateAll only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, re-reads
 * just the LiveData whose bits are set, re-registers observers on them, and pushes the values into
 * the loading overlay and the result list. The constructor ends with invalidateAll so that the
 * first pass binds everything.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentResultTrackingResultsBindingImpl extends FragmentResultTrackingResultsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.result_tracking_add_btn, 3);
    }

    public FragmentResultTrackingResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the total slot count (0 to 3), and the private constructor reads each slot back
        // by index and casts it to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentResultTrackingResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two is the number of observable slots, matching local field ids 0 (loading) and 1
        // (result) used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (taldarel.shared.ui.LoadingOverlay) bindings[2]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                );
        this.frameLayout9.setTag(null);
        this.loadingOverlay.setTag(null);
        this.resultTrackingList.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with the single invalidate-all bit 0x8, which
        // every mask in executeBindings includes, so the first pass reads both LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 alone already selects every binding, so
                // other pending bits add nothing.
                mDirtyFlags = 0x8L;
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
        // Returns false for any other id, so a caller setting variables by id can tell this layout
        // does not take it.
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model itself as replaced, which makes both branches of
            // executeBindings re-read loading and result from the new object.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration, so 0 means the
        // loading LiveData changed and 1 means the result LiveData changed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelResult((androidx.lifecycle.LiveData<taldarel.model.ResultTracking>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        // Only a BR._all notification sets the bit and returns true to ask for a rebind; any other
        // field id is ignored.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResult(androidx.lifecycle.LiveData<taldarel.model.ResultTracking> ViewModelResult, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the same lock the setters use means a change
            // that arrives during the view updates sets fresh bits for the next pass instead of
            // being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        taldarel.application.tracking.resultsTracking.detail.ResultTrackingDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<taldarel.model.ResultTracking> viewModelResult = null;
        taldarel.model.ResultTracking viewModelResultGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8|0x4|0x1. For example, after setViewModel the flags are 0x4: 0x4 & 0xd is
            // nonzero, so loading is re-read, and 0x4 & 0xe is also nonzero, so result is re-read
            // too.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Runs even when the view model is null, so slot 0 always tracks whatever
                    // loading LiveData the current view model supplies, or none.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
            }
            // A change to loading alone (0x1) fails this 0xe test, so the list is left untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.result
                        viewModelResult = viewModel.getResult();
                    }
                    updateLiveDataRegistration(1, viewModelResult);


                    if (viewModelResult != null) {
                        // read viewModel.result.getValue()
                        viewModelResultGetValue = viewModelResult.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // safeUnbox turns a null Integer into 0, so an unset loading value still gives
                // setVisibility an int.
                this.loadingOverlay.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // Hands the possibly null ResultTracking, together with the list, to the adapter's
                // static bindResult, which decides how it is shown.
                taldarel.application.tracking.resultsTracking.detail.results.ResultTrackingResultsAdapter.bindResult(this.resultTrackingList, viewModelResultGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.result
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
