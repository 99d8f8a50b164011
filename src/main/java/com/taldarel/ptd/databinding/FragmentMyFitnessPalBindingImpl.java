/*
 * Binds a meal list screen to a MyFitnessPalViewModel, passing the current list from its meals
 * LiveData to MyFitnessPalSectionAdapter.bindItems along with the RecyclerView. setViewModel,
 * invalidateAll and a meals change each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits, re-registers the meals observer and rebinds the
 * list. Whichever of the three bits is set, the same single update runs.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bhappdevelopment.yaakovfakiro.R;

import java.util.List;

import taldarel.application.tracking.foodDiary.mfp.MyFitnessPalSectionAdapter;
import taldarel.application.tracking.foodDiary.mfp.MyFitnessPalViewModel;
import taldarel.model.MyFitnessPalMeal;

public class FragmentMyFitnessPalBindingImpl extends FragmentMyFitnessPalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The app bar and toolbar have no binding expressions, so they are found by id into slots
        // 2 and 3.
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(com.thejuki.kformmaster.R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMyFitnessPalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: the root at 0, the meal RecyclerView at 1, and the app bar and
        // toolbar at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMyFitnessPalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the meals LiveData, with local id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mfpMealListView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) on its own is enough, because the only mask used, 0x7, covers bits
                // 0 to 2.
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
            setViewModel((MyFitnessPalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyFitnessPalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) marks a new view model. The next executeBindings fetches its meals
            // LiveData and re-registers id 0 on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local id 0 (meals) exists. Any other id returns false.
                return onChangeViewModelMeals((LiveData<List<MyFitnessPalMeal>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMeals(LiveData<List<MyFitnessPalMeal>> ViewModelMeals, int fieldId) {
        // Only a whole-value change (BR._all) sets flag 0.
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
            // The flags are copied and cleared under the lock, so changes made during binding wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<List<MyFitnessPalMeal>> viewModelMeals = null;
        List<MyFitnessPalMeal> viewModelMealsGetValue = null;
        MyFitnessPalViewModel viewModel = mViewModel;

        // Example: a meals update sets 0x1, and 0x1 & 0x7 is 0x1. This takes the same full path as
        // a new view model, because there is no narrower branch.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.meals
                    viewModelMeals = viewModel.getMeals();
                }
                updateLiveDataRegistration(0, viewModelMeals);


                // With no view model, no LiveData or no value yet, viewModelMealsGetValue stays
                // null, and null is what reaches bindItems.
                if (viewModelMeals != null) {
                    // read ViewModel.meals.getValue()
                    viewModelMealsGetValue = viewModelMeals.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on every pass with any bit set, including the first one from
            // invalidateAll, before any view model exists.
            MyFitnessPalSectionAdapter.bindItems(this.mfpMealListView, viewModelMealsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.meals
        flag 1 (0x2L): ViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
