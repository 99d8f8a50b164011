/*
 * Binds the app feedback screen to its view model. The model's saving LiveData sets the visibility
 * of a saving overlay. Its feedbackComplete LiveData switches between two containers, showing one
 * and hiding the other. Observed changes and setViewModel only set bits in the shared mDirtyFlags
 * under the object's lock and request a rebind. executeBindings then copies and clears those bits,
 * re-reads just the LiveData they cover and updates only the matching views. The full-rebind bit
 * set by invalidateAll is part of every mask, so it refreshes everything.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentAppFeedbackBindingImpl extends FragmentAppFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only by id, each paired with its slot in the 10-slot array from mapBindings;
     * slots 0 to 3 hold the root, the two containers and the saving overlay.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.feedback_complete, 4);
        sViewsWithIds.put(R.id.feedback_input, 5);
        sViewsWithIds.put(R.id.add_feedback_submit, 6);
        sViewsWithIds.put(R.id.add_feedback_cancel, 7);
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(com.thejuki.kformmaster.R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Visible only while feedbackComplete unboxes to true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Visible only while feedbackComplete unboxes to false, which includes a null value or a
     * missing model.
     */
    @NonNull
    private final android.widget.ScrollView mboundView2;
    // 0x1 saving, 0x2 feedbackComplete, 0x4 viewModel, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public FragmentAppFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 10-slot view array that the private constructor splits between the
        // base binding and the private container fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAppFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots: 0 saving and 1 feedbackComplete.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (taldarel.shared.ui.SavingOverlay) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // The root and the two containers are not passed to the base binding, but executeBindings
        // changes the visibility of the containers, so they are held here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.savingOverlay.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with the full-rebind bit, so the first pass reads
        // both LiveData values and sets all three visibilities.
        invalidateAll();
    }

    /**
     * Overwrites the mask with the full-rebind bit 0x8, which every mask in executeBindings
     * contains.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment any bit is set until executeBindings zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the viewModel id is accepted; any other id returns false and changes nothing, and a
     * value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.settings.appReview.AppFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.settings.appReview.AppFeedbackViewModel ViewModel) {
        // The model is stored before bit 0x4 is set. 0x4 is in both 0xd and 0xe, so swapping the
        // model re-reads and re-registers both saving and feedbackComplete.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 saving, 1 feedbackComplete;
        // other slots report false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSaving((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelFeedbackComplete((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Both handlers mark only their own bit and return true, and only for BR._all; other field ids
     * return false without marking anything.
     */
    private boolean onChangeViewModelSaving(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSaving, int fieldId) {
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
    private boolean onChangeViewModelFeedbackComplete(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFeedbackComplete, int fieldId) {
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
     * Works in two phases: it first reads the model values named by the copied dirty bits, then
     * writes only the views whose masks match. Locals default to null, 0 or false, so a missing
     * model still gives defined visibilities.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelFeedbackCompleteGetValueViewVisibilityViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSaving = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFeedbackComplete = null;
        int viewModelFeedbackCompleteGetValueViewVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelFeedbackCompleteGetValue = false;
        java.lang.Integer viewModelSavingGetValue1 = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSavingGetValue1 = 0;
        java.lang.Boolean viewModelFeedbackCompleteGetValue1 = null;

        // Taking and clearing the mask under the lock lets changes that arrive during this pass
        // set new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        taldarel.application.settings.appReview.AppFeedbackViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = saving (0x1) + viewModel (0x4) + full rebind (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saving
                        viewModelSaving = viewModel.getSaving();
                    }
                    // Keeps slot 0 observing the saving LiveData of the current model, so
                    // onFieldChange case 0 follows a model swap.
                    updateLiveDataRegistration(0, viewModelSaving);


                    // A missing model or a null value unboxes to 0, which is View.VISIBLE, so the
                    // overlay then shows.
                    if (viewModelSaving != null) {
                        // read viewModel.saving.getValue()
                        viewModelSavingGetValue1 = viewModelSaving.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.saving.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSavingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSavingGetValue1);
            }
            // 0xe = feedbackComplete (0x2) + viewModel + full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feedbackComplete
                        viewModelFeedbackComplete = viewModel.getFeedbackComplete();
                    }
                    updateLiveDataRegistration(1, viewModelFeedbackComplete);


                    // A missing model or a null value unboxes to false, which selects the
                    // not-complete layout.
                    if (viewModelFeedbackComplete != null) {
                        // read viewModel.feedbackComplete.getValue()
                        viewModelFeedbackCompleteGetValue1 = viewModelFeedbackComplete.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.feedbackComplete.getValue())
                    viewModelFeedbackCompleteGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFeedbackCompleteGetValue1);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelFeedbackCompleteGetValue) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.feedbackComplete.getValue()) ? View.GONE : View.VISIBLE
                    viewModelFeedbackCompleteGetValueViewVisibilityViewGONEViewVISIBLE = ((viewModelFeedbackCompleteGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.feedbackComplete.getValue()) ? View.VISIBLE : View.GONE
                    viewModelFeedbackCompleteGetValueViewVisibilityViewVISIBLEViewGONE = ((viewModelFeedbackCompleteGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Both containers are set from one boolean, so exactly one is visible: true gives
        // mboundView1 VISIBLE and mboundView2 GONE, false gives the reverse.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(viewModelFeedbackCompleteGetValueViewVisibilityViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelFeedbackCompleteGetValueViewVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The saving integer is passed straight to setVisibility, so the model must store
            // View.VISIBLE, INVISIBLE or GONE.
            this.savingOverlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelSavingGetValue1);
        }
    }
}
