/*
 * Binds the drinks list to the drinks LiveData of a FoodDiaryViewModel. A change to that LiveData
 * (bit 0), a new view model (bit 1) or a full refresh (bit 2) marks mDirtyFlags. executeBindings
 * then re-registers the observer, reads the current value and passes it to
 * FoodDiaryDrinksAdapter.bindItems.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentFoodDiaryDrinksBindingImpl extends FragmentFoodDiaryDrinksBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the drinks button is found by id, in slot 2. Slots 0 and 1 come from binding tags.
        sViewsWithIds.put(R.id.food_diary_drinks_button, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    /**
     * Sets bit 0 only when fieldId equals BR._all; any other id returns false and asks for no
     * rebind.
     */
    private boolean onChangeViewModelDrinks(androidx.lifecycle.LiveData<taldarel.model.FoodDiaryDrink> ViewModelDrinks, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public FragmentFoodDiaryDrinksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects three views, slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFoodDiaryDrinksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field id, 0, used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.foodDiaryDrinksListView.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone is enough, because every mask in executeBindings is 0x7.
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
            setViewModel((taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel ViewModel) {
        // Setting bit 1 makes the next pass read drinks from the new view model. Passing null
        // unregisters the observer and binds null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 exists. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDrinks((androidx.lifecycle.LiveData<taldarel.model.FoodDiaryDrink>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change during binding triggers a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        taldarel.model.FoodDiaryDrink viewModelDrinksGetValue = null;
        taldarel.application.tracking.foodDiary.list.FoodDiaryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<taldarel.model.FoodDiaryDrink> viewModelDrinks = null;

        // 0x7 covers all three bits, so any dirty state re-reads drinks. With one source there is
        // no partial update.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.drinks
                    viewModelDrinks = viewModel.getDrinks();
                }
            // Registering each pass keeps the observer on the current view model's LiveData, and a
            // null argument removes it.
            updateLiveDataRegistration(0, viewModelDrinks);


            if (viewModelDrinks != null) {
                // read viewModel.drinks.getValue()
                viewModelDrinksGetValue = viewModelDrinks.getValue();
            }
        }
        // Uses the same mask as the read block. viewModelDrinksGetValue is null when the view
        // model or its drinks LiveData is absent or the value is unset.
        if ((dirtyFlags & 0x7L) != 0) {

            taldarel.application.tracking.foodDiary.list.drinks.FoodDiaryDrinksAdapter.bindItems(this.foodDiaryDrinksListView, viewModelDrinksGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.drinks
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
