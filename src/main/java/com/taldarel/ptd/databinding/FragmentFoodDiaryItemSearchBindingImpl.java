/*
 * Binds the food item search fragment to a FoodDiaryAddMealViewModel. Three Integer LiveData
 * values set the visibility of the loading, results and no-results views. A LiveData list of
 * FoodItemResult feeds FoodDiaryItemSearchAdapter.bindItems for the results view. setViewModel and
 * the LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, then re-reads only the values whose bits are
 * set, re-registers their observers and pushes the results into the views.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentFoodDiaryItemSearchBindingImpl extends FragmentFoodDiaryItemSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are listed. Slots 1 to 3 are absent because
        // mapBindings finds those views through their layout tags, and the array size 9 covers
        // slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView34, 5);
        sViewsWithIds.put(R.id.search_input, 6);
        sViewsWithIds.put(R.id.cancel, 7);
        sViewsWithIds.put(R.id.loadingOverlay, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFoodDiaryItemSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFoodDiaryItemSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, one for each LiveData case (0 to 3) in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (taldarel.shared.ui.LoadingOverlay) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the tags that mapBindings used to place these three bound views in their slots.
        this.searchLoadingResults.setTag(null);
        this.searchNoResults.setTag(null);
        this.searchResults.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 5, the full-invalidation bit. Every block mask in executeBindings
                // (0x31, 0x32, 0x34, 0x38) contains 0x20, so the next pass re-reads every value.
                mDirtyFlags = 0x20L;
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
            setViewModel((taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 is part of all four block masks. A new view model, or null, therefore makes
            // the next pass re-read and re-register every LiveData.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding that the viewModel variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // these cases must stay in step with those calls. The slots are 0 for loading visibility,
        // 1 for results visibility, 2 for no-results visibility and 3 for the result list.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplaySearchLoadingResults((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplaySearchResults((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplaySearchNoResults((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelSearchResults((androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodItemResult>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDisplaySearchLoadingResults(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplaySearchLoadingResults, int fieldId) {
        // Only a whole-value change (BR._all) sets the bit and returns true, which makes the base
        // class request a rebind. Any other field id is ignored.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplaySearchResults(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplaySearchResults, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplaySearchNoResults(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplaySearchNoResults, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchResults(androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodItemResult>> ViewModelSearchResults, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives while the views
        // are being updated then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<taldarel.model.FoodItemResult> viewModelSearchResultsJavaUtilListTaldarelModelFoodItemResultNull = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplaySearchNoResults = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchNoResultsGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplaySearchResults = null;
        taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplaySearchLoadingResults = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodItemResult>> viewModelSearchResults = null;
        java.lang.Integer viewModelDisplaySearchNoResultsGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchLoadingResultsGetValue = 0;
        java.lang.Integer viewModelDisplaySearchLoadingResultsGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchResultsGetValue = 0;
        java.lang.Integer viewModelDisplaySearchResultsGetValue = null;

        // 0x3f covers all six bits. Each inner mask is the value's own bit plus bit 4 (view model)
        // and bit 5 (full invalidation). For example, a change to displaySearchResults sets 0x2,
        // so only the 0x32 block runs and only the results view visibility is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displaySearchLoadingResults
                        viewModelDisplaySearchLoadingResults = viewModel.getDisplaySearchLoadingResults();
                    }
                    // Called even when the view model is null. Passing null drops the observer
                    // previously held in slot 0, so an old LiveData stops triggering rebinds.
                    updateLiveDataRegistration(0, viewModelDisplaySearchLoadingResults);


                    if (viewModelDisplaySearchLoadingResults != null) {
                        // read viewModel.displaySearchLoadingResults.getValue()
                        viewModelDisplaySearchLoadingResultsGetValue = viewModelDisplaySearchLoadingResults.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displaySearchLoadingResults.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchLoadingResultsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplaySearchLoadingResultsGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displaySearchResults
                        viewModelDisplaySearchResults = viewModel.getDisplaySearchResults();
                    }
                    updateLiveDataRegistration(1, viewModelDisplaySearchResults);


                    if (viewModelDisplaySearchResults != null) {
                        // read viewModel.displaySearchResults.getValue()
                        viewModelDisplaySearchResultsGetValue = viewModelDisplaySearchResults.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displaySearchResults.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchResultsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplaySearchResultsGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displaySearchNoResults
                        viewModelDisplaySearchNoResults = viewModel.getDisplaySearchNoResults();
                    }
                    updateLiveDataRegistration(2, viewModelDisplaySearchNoResults);


                    if (viewModelDisplaySearchNoResults != null) {
                        // read viewModel.displaySearchNoResults.getValue()
                        viewModelDisplaySearchNoResultsGetValue = viewModelDisplaySearchNoResults.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displaySearchNoResults.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchNoResultsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplaySearchNoResultsGetValue);
            }
            // The list is not unboxed. It may reach bindItems as null when the view model, the
            // LiveData or its value is null.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchResults
                        viewModelSearchResults = viewModel.getSearchResults();
                    }
                    updateLiveDataRegistration(3, viewModelSearchResults);


                    if (viewModelSearchResults != null) {
                        // read viewModel.searchResults.getValue()
                        viewModelSearchResultsJavaUtilListTaldarelModelFoodItemResultNull = viewModelSearchResults.getValue();
                    }
            }
        }
        // The Integer values go straight to setVisibility, so each LiveData must hold
        // View.VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 0x34L) != 0) {

            this.searchNoResults.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchNoResultsGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            taldarel.application.tracking.foodDiary.search.FoodDiaryItemSearchAdapter.bindItems(this.searchResults, viewModelSearchResultsJavaUtilListTaldarelModelFoodItemResultNull);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.searchLoadingResults.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchLoadingResultsGetValue);
        }
        // The results view receives both the list (bit 3) and its visibility (bit 1), but under
        // separate masks, so either can change without redoing the other.
        if ((dirtyFlags & 0x32L) != 0) {

            this.searchResults.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplaySearchResultsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.displaySearchLoadingResults
        flag 1 (0x2L): viewModel.displaySearchResults
        flag 2 (0x4L): viewModel.displaySearchNoResults
        flag 3 (0x8L): viewModel.searchResults
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
