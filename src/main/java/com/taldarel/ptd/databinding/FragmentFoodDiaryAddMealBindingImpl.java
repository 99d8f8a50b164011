/*
 * Keeps the add-meal screen's views in step with a FoodDiaryAddMealViewModel. Calling
 * setViewModel, or a change in one of its LiveData, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later re-reads only the LiveData behind the set bits and pushes their
 * values into the two list adapters, the photo image, the photo button text and several visibility
 * settings. Seven LiveData are observed under local field ids 0 to 6, and onFieldChange routes a
 * change to the matching onChange method by that id. Every method here reads and writes
 * mDirtyFlags inside synchronized(this).
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentFoodDiaryAddMealBindingImpl extends FragmentFoodDiaryAddMealBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots (8 to 18) in the bindings array, for views picked up by id
     * rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 8);
        sViewsWithIds.put(com.thejuki.kformmaster.R.id.toolbar, 9);
        sViewsWithIds.put(R.id.dashboard_scroll, 10);
        sViewsWithIds.put(R.id.add_meal_form, 11);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView25, 12);
        sViewsWithIds.put(R.id.search, 13);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView34, 14);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView27, 15);
        sViewsWithIds.put(com.taldarel.ptd.R.id.divider, 16);
        sViewsWithIds.put(R.id.food_diary_meal_delete, 17);
        sViewsWithIds.put(R.id.savingOverlay, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These spacers are held only so that executeBindings can switch their visibility together
     * with the suggestions list.
     */
    @NonNull
    private final android.widget.Space mboundView1;
    @NonNull
    private final android.widget.Space mboundView3;

    /**
     * Each onChange method sets its own bit and returns true only when fieldId equals BR._all. Any
     * other fieldId is ignored and returns false, so no rebind is requested. This one sets bit 0
     * (0x1), which the 0x181 blocks read.
     */
    private boolean onChangeViewModelDisplayMealPhoto(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayMealPhoto, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1 (0x2), which the 0x182 blocks use for the suggestions visibility.
     */
    private boolean onChangeViewModelDisplaySuggestions(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplaySuggestions, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2 (0x4), which the 0x184 blocks use to reload the meal image.
     */
    private boolean onChangeViewModelPhoto(androidx.lifecycle.MutableLiveData<android.net.Uri> ViewModelPhoto, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 3 (0x8), which the 0x188 blocks use for the photo button text.
     */
    private boolean onChangeViewModelPhotoBtnLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhotoBtnLabel, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 4 (0x10), which the 0x190 blocks use to rebind the suggestions list.
     */
    private boolean onChangeViewModelSuggestions(androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodItemSuggestion>> ViewModelSuggestions, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 5 (0x20), which the 0x1a0 blocks use for the food items list visibility.
     */
    private boolean onChangeViewModelDisplayFoodItems(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayFoodItems, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 6 (0x40), which the 0x1c0 blocks use to rebind the food items list.
     */
    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData<java.util.List<taldarel.application.tracking.foodDiary.add.FoodDiaryFoodItemViewModel>> ViewModelItems, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Collects the 19 views (slots 0 to 18) from the root view, using sViewsWithIds for the
     * id-based slots.
     */
    public FragmentFoodDiaryAddMealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentFoodDiaryAddMealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observed local field ids (0 to 6). Each view is cast from its
        // slot, so renumbering a slot in sViewsWithIds means changing the matching index here too.
        super(bindingComponent, root, 7
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.view.View) bindings[16]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (taldarel.shared.ui.SavingOverlay) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            );
        // Views captured by binding tag get their tag reset to null once they are held in a field.
        this.addMealFoodItems.setTag(null);
        this.addMealFoodSuggestions.setTag(null);
        this.foodDiaryMealAddPhoto.setTag(null);
        this.foodDiaryMealImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Space) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.Space) bindings[3];
        this.mboundView3.setTag(null);
        this.textView26.setTag(null);
        setRootTag(root);
        // Sets bit 8, so the first executeBindings reads every value even while mViewModel is
        // still null.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 8 alone instead of OR-ing it in. Because 0x100 is part of every
     * mask in executeBindings, this still forces every read and apply block to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True from the first change until executeBindings clears the flags.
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
     * Returns false and changes nothing for any id other than BR.viewModel. A value of the wrong
     * type for that id fails on the cast.
     */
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
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the first argument of each updateLiveDataRegistration call
        // in executeBindings. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayMealPhoto((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplaySuggestions((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoto((androidx.lifecycle.MutableLiveData<android.net.Uri>) object, fieldId);
            case 3 :
                return onChangeViewModelPhotoBtnLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSuggestions((androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodItemSuggestion>>) object, fieldId);
            case 5 :
                return onChangeViewModelDisplayFoodItems((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelItems((androidx.lifecycle.LiveData<java.util.List<taldarel.application.tracking.foodDiary.add.FoodDiaryFoodItemViewModel>>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while views are being set then raises fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhotoBtnLabelGetValue = null;
        android.net.Uri viewModelPhotoGetValue = null;
        java.util.List<taldarel.model.FoodItemSuggestion> viewModelSuggestionsGetValue = null;
        java.util.List<taldarel.application.tracking.foodDiary.add.FoodDiaryFoodItemViewModel> viewModelItemsGetValue = null;
        int viewModelDisplayFoodItemsValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplaySuggestions = null;
        androidx.lifecycle.MutableLiveData<android.net.Uri> viewModelPhoto = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhotoBtnLabel = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayMealPhoto = null;
        java.lang.Integer viewModelDisplayFoodItemsValue = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.FoodItemSuggestion>> viewModelSuggestions = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.application.tracking.foodDiary.add.FoodDiaryFoodItemViewModel>> viewModelItems = null;
        int viewModelDisplaySuggestionsValueInt = 0;
        java.lang.Integer viewModelDisplaySuggestionsValue = null;
        int viewModelDisplayMealPhotoValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayFoodItems = null;
        taldarel.application.tracking.foodDiary.add.FoodDiaryAddMealViewModel viewModel = mViewModel;
        java.lang.Integer viewModelDisplayMealPhotoValue = null;

        // 0x1ff is the union of bits 0 to 8, so this skips all reads when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Every mask is one LiveData bit plus 0x180 (the view model bit and the full-refresh
            // bit). For example, a displaySuggestions change sets only 0x2; 0x2 & 0x181 is 0, so
            // this block is skipped and only the 0x182 block runs.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayMealPhoto
                        viewModelDisplayMealPhoto = viewModel.getDisplayMealPhoto();
                    }
                // Registering on every pass keeps the observer on whichever LiveData the current
                // view model holds. A null argument removes the registration for id 0.
                updateLiveDataRegistration(0, viewModelDisplayMealPhoto);


                // safeUnbox turns a null Integer into 0. As a visibility, 0 is View.VISIBLE, so an
                // unset value shows the image.
                if (viewModelDisplayMealPhoto != null) {
                    // read viewModel.displayMealPhoto.getValue()
                    viewModelDisplayMealPhotoValue = viewModelDisplayMealPhoto.getValue();
                }


                // read (viewModel.displayMealPhoto.getValue())
                viewModelDisplayMealPhotoValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayMealPhotoValue);
            }
            // A null displaySuggestions value becomes 0 here, which makes all four
            // suggestion-related views visible.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displaySuggestions
                        viewModelDisplaySuggestions = viewModel.getDisplaySuggestions();
                    }
                updateLiveDataRegistration(1, viewModelDisplaySuggestions);


                if (viewModelDisplaySuggestions != null) {
                    // read viewModel.displaySuggestions.getValue()
                    viewModelDisplaySuggestionsValue = viewModelDisplaySuggestions.getValue();
                }


                // read (viewModel.displaySuggestions.getValue())
                viewModelDisplaySuggestionsValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplaySuggestionsValue);
            }
            // The Uri stays null when there is no view model or no photo, and that null is passed
            // on to loadImage.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photo
                        viewModelPhoto = viewModel.getPhoto();
                    }
                updateLiveDataRegistration(2, viewModelPhoto);


                if (viewModelPhoto != null) {
                    // read viewModel.photo.getValue()
                    viewModelPhotoGetValue = viewModelPhoto.getValue();
                }
            }
            // The label stays null under the same conditions, and setText then receives null.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoBtnLabel
                        viewModelPhotoBtnLabel = viewModel.getPhotoBtnLabel();
                    }
                updateLiveDataRegistration(3, viewModelPhotoBtnLabel);


                if (viewModelPhotoBtnLabel != null) {
                    // read viewModel.photoBtnLabel.getValue()
                    viewModelPhotoBtnLabelGetValue = viewModelPhotoBtnLabel.getValue();
                }
            }
            // The suggestions list may be null here and is handed to the adapter as is.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.suggestions
                        viewModelSuggestions = viewModel.getSuggestions();
                    }
                updateLiveDataRegistration(4, viewModelSuggestions);


                if (viewModelSuggestions != null) {
                    // read viewModel.suggestions.getValue()
                    viewModelSuggestionsGetValue = viewModelSuggestions.getValue();
                }
            }
            // Same unboxing rule as above: null becomes 0, which means visible.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayFoodItems
                        viewModelDisplayFoodItems = viewModel.getDisplayFoodItems();
                    }
                updateLiveDataRegistration(5, viewModelDisplayFoodItems);


                if (viewModelDisplayFoodItems != null) {
                    // read viewModel.displayFoodItems.getValue()
                    viewModelDisplayFoodItemsValue = viewModelDisplayFoodItems.getValue();
                }


                // read (viewModel.displayFoodItems.getValue())
                viewModelDisplayFoodItemsValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayFoodItemsValue);
            }
            // The items list may be null, for example when the view model is null.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                updateLiveDataRegistration(6, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }
            }
        }
        // Each apply block uses exactly the mask of its read block. Locals outside the dirty set
        // keep their null or 0 defaults, so applying one under a wider mask would wipe a view that
        // did not change.
        if ((dirtyFlags & 0x1c0L) != 0) {

            taldarel.application.tracking.foodDiary.add.FoodDiaryFoodItemsAdapter.bindItems(this.addMealFoodItems, viewModelItemsGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The Integer goes straight to setVisibility, so the view model must hold
            // View.VISIBLE, View.INVISIBLE or View.GONE.
            this.addMealFoodItems.setVisibility(viewModelDisplayFoodItemsValueInt);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            taldarel.application.tracking.foodDiary.suggestion.FoodDiarySuggestionsAdapter.bindItems(this.addMealFoodSuggestions, viewModelSuggestionsGetValue);
        }
        // One value drives four views: the suggestions list, both spacers and textView26.
        if ((dirtyFlags & 0x182L) != 0) {

            this.addMealFoodSuggestions.setVisibility(viewModelDisplaySuggestionsValueInt);
            this.mboundView1.setVisibility(viewModelDisplaySuggestionsValueInt);
            this.mboundView3.setVisibility(viewModelDisplaySuggestionsValueInt);
            this.textView26.setVisibility(viewModelDisplaySuggestionsValueInt);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Runs for a label change, a view model swap or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.foodDiaryMealAddPhoto, viewModelPhotoBtnLabelGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Uses the static image loader from ProgressPhotoAddFragment. It receives a null Uri
            // when the view model or its photo is unset.
            taldarel.application.tracking.progressPhotos.add.ProgressPhotoAddFragment.loadImage(this.foodDiaryMealImage, viewModelPhotoGetValue);
        }
        // Visibility is set apart from loadImage, so hiding the image does not reload it.
        if ((dirtyFlags & 0x181L) != 0) {

            this.foodDiaryMealImage.setVisibility(viewModelDisplayMealPhotoValueInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.displayMealPhoto
        flag 1 (0x2L): viewModel.displaySuggestions
        flag 2 (0x4L): viewModel.photo
        flag 3 (0x8L): viewModel.photoBtnLabel
        flag 4 (0x10L): viewModel.suggestions
        flag 5 (0x20L): viewModel.displayFoodItems
        flag 6 (0x40L): viewModel.items
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
