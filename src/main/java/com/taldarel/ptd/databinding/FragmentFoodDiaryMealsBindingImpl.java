/*
 * Binds the food diary meals fragment to a FoodDiaryViewModel. An Integer LiveData controls the
 * visibility of the empty-state view. Three LiveData values (the meal entries, the MyFitnessPal
 * meals and the macro totals) go together to FoodDiaryMealsAdapter.bindItems for the list view.
 * LiveData changes and setViewModel set bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears those bits, then refreshes only the groups whose bits are set.
 * Because the three list inputs share one call, a change to any of them re-reads all three.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentFoodDiaryMealsBindingImpl extends FragmentFoodDiaryMealsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 to 5. Slots 1 and 2 are found by layout tag and slot 0 is the root,
        // so the array size is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.food_diary_add_meal_btn, 3);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView31, 4);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView24, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFoodDiaryMealsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFoodDiaryMealsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, one for each LiveData case in onFieldChange.
        super(bindingComponent, root, 4
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.foodDiaryMealsListView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scheduleNoEvents.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 5 alone. Both block masks in executeBindings contain it, so the first
                // pass fills the list and sets the empty-state visibility.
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
            // Bit 4 sits in both block masks, so a new or null view model refreshes every bound
            // value.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases must match the slot numbers given to updateLiveDataRegistration: 0 totals, 1
        // MyFitnessPal, 2 displayEmpty, 3 meals. Slot 2 is registered in its own block, so the
        // numbering differs from the order of registration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotals((androidx.lifecycle.LiveData<taldarel.model.FoodDiaryMacros>) object, fieldId);
            case 1 :
                return onChangeViewModelMyFitnessPal((androidx.lifecycle.LiveData<taldarel.model.MyFitnessPalMeals>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayEmpty((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelMeals((androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodDiaryEntry>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTotals(androidx.lifecycle.LiveData<taldarel.model.FoodDiaryMacros> ViewModelTotals, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0 and returns true, which makes the base
        // class request a rebind.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMyFitnessPal(androidx.lifecycle.LiveData<taldarel.model.MyFitnessPalMeals> ViewModelMyFitnessPal, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayEmpty(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayEmpty, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMeals(androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodDiaryEntry>> ViewModelMeals, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets changes that arrive during the pass
            // set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<taldarel.model.FoodDiaryEntry> viewModelMealsJavaUtilListTaldarelModelFoodDiaryEntryNull = null;
        taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel viewModel = mViewModel;
        taldarel.model.MyFitnessPalMeals viewModelMyFitnessPalGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayEmpty = null;
        androidx.lifecycle.LiveData<taldarel.model.MyFitnessPalMeals> viewModelMyFitnessPal = null;
        taldarel.model.FoodDiaryMacros viewModelTotalsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodDiaryEntry>> viewModelMeals = null;
        androidx.lifecycle.LiveData<taldarel.model.FoodDiaryMacros> viewModelTotals = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayEmptyGetValue = 0;
        java.lang.Integer viewModelDisplayEmptyGetValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x3b is bits 0, 1, 3, 4 and 5: totals, MyFitnessPal, meals, view model and full
            // invalidation. For example, a new totals value sets 0x1. This block then re-reads all
            // three values and re-registers their observers, while the 0x34 block is skipped.
            if ((dirtyFlags & 0x3bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totals
                        viewModelTotals = viewModel.getTotals();
                        // read viewModel.myFitnessPal
                        viewModelMyFitnessPal = viewModel.getMyFitnessPal();
                        // read viewModel.meals
                        viewModelMeals = viewModel.getMeals();
                    }
                    // With a null view model these calls pass null, which drops the observers in
                    // slots 0, 1 and 3.
                    updateLiveDataRegistration(0, viewModelTotals);
                    updateLiveDataRegistration(1, viewModelMyFitnessPal);
                    updateLiveDataRegistration(3, viewModelMeals);


                    if (viewModelTotals != null) {
                        // read viewModel.totals.getValue()
                        viewModelTotalsGetValue = viewModelTotals.getValue();
                    }
                    if (viewModelMyFitnessPal != null) {
                        // read viewModel.myFitnessPal.getValue()
                        viewModelMyFitnessPalGetValue = viewModelMyFitnessPal.getValue();
                    }
                    if (viewModelMeals != null) {
                        // read viewModel.meals.getValue()
                        viewModelMealsJavaUtilListTaldarelModelFoodDiaryEntryNull = viewModelMeals.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayEmpty
                        viewModelDisplayEmpty = viewModel.getDisplayEmpty();
                    }
                    updateLiveDataRegistration(2, viewModelDisplayEmpty);


                    if (viewModelDisplayEmpty != null) {
                        // read viewModel.displayEmpty.getValue()
                        viewModelDisplayEmptyGetValue = viewModelDisplayEmpty.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displayEmpty.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayEmptyGetValue);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The Integer is used directly as a visibility constant, so displayEmpty must hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.scheduleNoEvents.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayEmptyGetValue);
        }
        if ((dirtyFlags & 0x3bL) != 0) {

            // Any of the three arguments can be null when the view model, its LiveData or the held
            // value is null, so bindItems has to accept null for each.
            taldarel.application.tracking.foodDiary.list.meals.FoodDiaryMealsAdapter.bindItems(this.foodDiaryMealsListView, viewModelMealsJavaUtilListTaldarelModelFoodDiaryEntryNull, viewModelMyFitnessPalGetValue, viewModelTotalsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.totals
        flag 1 (0x2L): viewModel.myFitnessPal
        flag 2 (0x4L): viewModel.displayEmpty
        flag 3 (0x8L): viewModel.meals
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
