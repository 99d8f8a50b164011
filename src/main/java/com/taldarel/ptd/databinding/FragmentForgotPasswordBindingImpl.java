/*
 * Binds the forgot-password fragment to a ForgotPasswordViewModel, where a single Integer
 * LiveData, loading, sets the visibility of the loading overlay. setViewModel, or a change to that
 * LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings then clears the
 * flags, re-reads the LiveData, re-registers its observer and applies the value to the overlay.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 7 come from ids. Slot 1, the loading overlay, is found by layout tag and slot
        // 0 is the root, giving the array size 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro, 2);
        sViewsWithIds.put(R.id.usernameContainer, 3);
        sViewsWithIds.put(R.id.username, 4);
        sViewsWithIds.put(R.id.sendPassword, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(com.thejuki.kformmaster.R.id.toolbar, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, for the loading LiveData handled in onFieldChange case 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (taldarel.shared.ui.LoadingOverlay) bindings[1]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.loadingOverlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the full-invalidation bit in the flag mapping. It falls inside mask
                // 0x7, so the first pass reads loading.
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
            setViewModel((taldarel.application.authentication.password.ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.authentication.password.ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks the view model as changed. Mask 0x7 includes it, so the loading LiveData
            // is looked up again from the new object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        // A whole-value change (BR._all) sets bit 0 and returns true, so the base class requests a
        // rebind.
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
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = 0;
        taldarel.application.authentication.password.ForgotPasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        java.lang.Integer viewModelLoadingGetValue = null;

        // 0x7 covers all three bits. Any pending change, whether to loading, the view model or a
        // full invalidation, re-reads the single value.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering in slot 0 routes later loading changes to onFieldChange case 0.
                    // Passing null when there is no view model drops the old observer.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The Integer is used directly as a visibility constant, so loading must hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.loadingOverlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
