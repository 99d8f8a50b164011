/*
 * Binds the app rating screen to its view model through three LiveData values. A caption string is
 * shown in a text view. A completion flag swaps which of two containers is visible. An integer
 * rating enables the submit button once it is above zero. Observed changes and setViewModel only
 * set bits in the shared mDirtyFlags under the object's lock and request a rebind. executeBindings
 * then copies and clears those bits, re-reads the LiveData they cover and writes only the views
 * those bits feed. A new model, or invalidateAll, marks all three values at once.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

public class FragmentAppRatingBindingImpl extends FragmentAppRatingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twelve views reached only by id, covering slots 5 to 16 of the 17-slot array from
     * mapBindings; slots 0 to 4 hold the root, the two containers, the caption text view and the
     * submit button.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView33, 5);
        sViewsWithIds.put(R.id.textView34, 6);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.leave_rating, 7);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.rating_cancel, 8);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.app_icon, 9);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.rating1, 10);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.rating2, 11);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.rating3, 12);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.rating4, 13);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.rating5, 14);
        sViewsWithIds.put(com.bhappdevelopment.yaakovfakiro.R.id.appBarLayout, 15);
        sViewsWithIds.put(com.thejuki.kformmaster.R.id.toolbar, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Visible only while ratingComplete unboxes to true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Visible while ratingComplete is false, null or unavailable because there is no model.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // 0x1 ratingCaption, 0x2 ratingComplete, 0x4 rating, 0x8 viewModel, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public FragmentAppRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 17-slot view array that the private constructor casts into the
        // base fields and the private container fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAppRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 ratingCaption, 1 ratingComplete, 2 rating.
        // Submit sits in slot 4 and the caption view in slot 3 because those two are written by
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        // Clears tags on the views that executeBindings writes to; setRootTag then records this
        // binding on the root.
        this.addFeedbackSubmit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.textView31.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with the full-rebind bit 0x10, so the first pass
        // reads every LiveData and sets the caption, the containers and the button state.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x10, which is contained in 0x19, 0x1a and 0x1c, so every read and
     * write block runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains, that is, until executeBindings takes and zeroes the mask.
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
     * Only the viewModel id is handled; other ids return false and leave the binding unchanged,
     * and a value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.settings.appReview.AppRatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.settings.appReview.AppRatingViewModel ViewModel) {
        // The model is stored before bit 0x8 is set. 0x8 is in all three masks, so a new or null
        // model re-reads and re-registers caption, completion and rating together.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot: 0 ratingCaption, 1 ratingComplete, 2 rating; an unknown
        // slot reports false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRatingCaption((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRatingComplete((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRating((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * The three handlers each mark only their own bit and return true, and only when fieldId is
     * BR._all; other field ids are ignored and return false.
     */
    private boolean onChangeViewModelRatingCaption(androidx.lifecycle.LiveData<java.lang.String> ViewModelRatingCaption, int fieldId) {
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
    private boolean onChangeViewModelRatingComplete(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRatingComplete, int fieldId) {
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
    private boolean onChangeViewModelRating(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRating, int fieldId) {
        switch (fieldId) {
            case com.taldarel.ptd.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the model values named by the copied dirty bits, then writes only the views whose
     * masks match. Defaults of null, false and 0 mean a missing model shows no caption, the
     * not-complete container and a disabled button.
     */
    @Override
    protected void executeBindings() {
        int viewModelRatingCompleteViewVISIBLEViewGONE = 0;
        boolean viewModelRatingGetValueInt0 = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRatingCaption = null;
        long dirtyFlags = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRatingComplete = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRating = null;
        int viewModelRatingCompleteViewGONEViewVISIBLE = 0;
        java.lang.String viewModelRatingCaptionGetValue = null;
        java.lang.Integer viewModelRatingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRatingComplete1 = false;
        java.lang.Boolean viewModelRatingCompleteGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelRatingGetValue = 0;

        // Copying and clearing under the lock means a change arriving during this pass sets a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all three read blocks use the same model instance.
        taldarel.application.settings.appReview.AppRatingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = ratingCaption (0x1) + viewModel (0x8) + full rebind (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ratingCaption
                        viewModelRatingCaption = viewModel.getRatingCaption();
                    }
                    // Keeps slot 0 observing the caption LiveData of the current model, including
                    // null when there is none, so onFieldChange case 0 follows a model swap.
                    updateLiveDataRegistration(0, viewModelRatingCaption);


                    if (viewModelRatingCaption != null) {
                        // read viewModel.ratingCaption.getValue()
                        viewModelRatingCaptionGetValue = viewModelRatingCaption.getValue();
                    }
            }
            // 0x1a = ratingComplete (0x2) + viewModel + full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ratingComplete
                        viewModelRatingComplete = viewModel.getRatingComplete();
                    }
                    updateLiveDataRegistration(1, viewModelRatingComplete);


                    // A missing model or a null value unboxes to false, which selects the
                    // not-complete layout.
                    if (viewModelRatingComplete != null) {
                        // read viewModel.ratingComplete.getValue()
                        viewModelRatingCompleteGetValue = viewModelRatingComplete.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ratingComplete.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRatingComplete1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingCompleteGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelRatingComplete1) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ratingComplete.getValue()) ? View.GONE : View.VISIBLE
                    viewModelRatingCompleteViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelRatingComplete1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ratingComplete.getValue()) ? View.VISIBLE : View.GONE
                    viewModelRatingCompleteViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelRatingComplete1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c = rating (0x4) + viewModel + full rebind.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rating
                        viewModelRating = viewModel.getRating();
                    }
                    updateLiveDataRegistration(2, viewModelRating);


                    // With no model or a null value, safeUnbox gives 0, so the comparison below is
                    // false.
                    if (viewModelRating != null) {
                        // read viewModel.rating.getValue()
                        viewModelRatingGetValue = viewModelRating.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rating.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRatingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rating.getValue()) > 0
                    viewModelRatingGetValueInt0 = (androidxDatabindingViewDataBindingSafeUnboxViewModelRatingGetValue) > (0);
            }
        }
        // Worked case: a rating of 0 or null keeps submit disabled, and a rating of 3 makes 3 > 0
        // true and enables it; the same 0x1c mask guards the read, so a caption-only change leaves
        // the button alone.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.addFeedbackSubmit.setEnabled(viewModelRatingGetValueInt0);
        }
        // Both containers follow one boolean, so exactly one is visible: true gives mboundView1
        // VISIBLE and mboundView2 GONE, false the reverse.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelRatingCompleteViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelRatingCompleteViewGONEViewVISIBLE);
        }
        // Runs for caption, model or full-rebind bits; a missing model passes null as the text.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView31, viewModelRatingCaptionGetValue);
        }
    }
}
