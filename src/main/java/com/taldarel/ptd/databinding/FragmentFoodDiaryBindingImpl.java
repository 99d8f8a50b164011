/*
 * Binds the food diary screen to a FoodDiaryViewModel. Three LiveData (loading, currentDate,
 * saving) are observed under local ids 0 to 2; they drive the loading overlay's visibility, the
 * date text and the saving overlay's visibility. A change sets a bit in mDirtyFlags and requests a
 * rebind, and executeBindings then reads and applies only the dirty values. Bit 3 (view model
 * replaced) and bit 4 (full refresh) are in every mask, so either one refreshes all three views.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentFoodDiaryBindingImpl extends FragmentFoodDiaryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 8 of the bindings array. Slots 0 to 3 are found by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(com.taldarel.ptd.R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.foodDiaryCalendar, 6);
        sViewsWithIds.put(com.taldarel.ptd.R.id.foodDiaryTabs, 7);
        sViewsWithIds.put(com.taldarel.ptd.R.id.foodDiaryViewPager, 8);
    }

    /**
     * Sets bit 0 (0x1) only when fieldId equals BR._all, and returns false for any other id so
     * that no rebind follows.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1 (0x2), read and applied under mask 0x1a for the date text.
     */
    private boolean onChangeViewModelCurrentDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentDate, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2 (0x4), read and applied under mask 0x1c for the saving overlay.
     */
    private boolean onChangeViewModelSaving(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSaving, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public FragmentFoodDiaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects nine views, slots 0 to 8, from the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFoodDiaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local field ids. The slot indices cast here must match
        // sViewsWithIds.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (taldarel.shared.ui.LoadingOverlay) bindings[2]
            , (taldarel.shared.ui.SavingOverlay) bindings[3]
            );
        // Tag-found views have their tag reset to null once captured.
        this.foodDiaryDate.setTag(null);
        this.frameLayout2.setTag(null);
        this.loadingOverlay.setTag(null);
        this.savingOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 4. Because 0x10 is part of every mask, this still reruns every
                // read and apply block.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between any change and the next executeBindings.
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
        // Any other variable id returns false and leaves the binding untouched.
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in every mask, so a new view model, or null, re-reads all three LiveData
            // and re-targets their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the first argument of the updateLiveDataRegistration calls below.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSaving((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock before reading lets changes made during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentDateGetValue = null;
        int viewModelLoadingGetValueInt = 0;
        int viewModelSavingGetValueInt = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentDate = null;
        java.lang.Integer viewModelLoadingGetValue = null;
        java.lang.Integer viewModelSavingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSaving = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is loading (0x1) plus the view model and refresh bits (0x18). A saving change
            // alone (0x4) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                // Moves or drops the observer for id 0 to match the current view model's loading
                // LiveData.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read (viewModel.loading.getValue())
                viewModelLoadingGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            // With no view model the text stays null, and setText receives null.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentDate
                        viewModelCurrentDate = viewModel.getCurrentDate();
                    }
                updateLiveDataRegistration(1, viewModelCurrentDate);


                if (viewModelCurrentDate != null) {
                    // read viewModel.currentDate.getValue()
                    viewModelCurrentDateGetValue = viewModelCurrentDate.getValue();
                }
            }
            // A null saving value unboxes to 0, which is View.VISIBLE, so the saving overlay shows
            // until the value is set.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saving
                        viewModelSaving = viewModel.getSaving();
                    }
                updateLiveDataRegistration(2, viewModelSaving);


                if (viewModelSaving != null) {
                    // read viewModel.saving.getValue()
                    viewModelSavingGetValue = viewModelSaving.getValue();
                }


                // read (viewModel.saving.getValue())
                viewModelSavingGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSavingGetValue);
            }
        }
        // Each apply block repeats its read mask, so defaults for values that were not re-read
        // never reach a view.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.foodDiaryDate, viewModelCurrentDateGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The Integer is used directly as a visibility constant, such as View.VISIBLE or
            // View.GONE.
            this.loadingOverlay.setVisibility(viewModelLoadingGetValueInt);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.savingOverlay.setVisibility(viewModelSavingGetValueInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.currentDate
        flag 2 (0x4L): viewModel.saving
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
