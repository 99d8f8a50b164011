/*
 * Shows a trainer dashboard whose only bound output is an unread-message badge driven by a
 * TrainerDashboardViewModel's unreadMessageCount LiveData. setViewModel and the LiveData callback
 * set bits in mDirtyFlags and request a rebind. executeBindings snapshots and clears the bits,
 * fetches the LiveData, keeps observer slot 0 pointed at it, and derives both the badge text and
 * its visibility from one unboxed count. Every other view in the layout is only looked up once and
 * never updated here.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentTrainerDashboardBindingImpl extends FragmentTrainerDashboardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Nine views carry no expression and are mapped by id to slots 2 to 10; slots 0 and 1 are
        // the root and the badge.
        sViewsWithIds.put(R.id.about, 10);
        sViewsWithIds.put(R.id.trainer_profile_image, 2);
        sViewsWithIds.put(R.id.trainer_name, 3);
        sViewsWithIds.put(R.id.trainer_client_select, 4);
        sViewsWithIds.put(io.ably.lib.R.id.icon, 5);
        sViewsWithIds.put(R.id.list_menu_icon, 6);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView22, 7);
        sViewsWithIds.put(R.id.trainer_messenger, 8);
        sViewsWithIds.put(R.id.trainer_admin_switch, 9);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentTrainerDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots span indices 0 to 10, the about button being slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentTrainerDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot is enough, since unreadMessageCount is the only LiveData read.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[9]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgBadge.setTag(null);
        setRootTag(root);
        // Sets flags to 0x4, the full-refresh bit, so the badge is computed on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing, since 0x4 alone already selects the badge
                // binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means the badge may not yet reflect the latest count or view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than viewModel.
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.dashboard.trainer.TrainerDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.dashboard.trainer.TrainerDashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-fetch unreadMessageCount from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUnreadMessageCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUnreadMessageCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUnreadMessageCount, int fieldId) {
        // Sets 0x1 only for BR._all, the id LiveData changes arrive with.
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
            // Snapshot and clear happen together under the lock, so a count change during the pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelUnreadMessageCountVisibility = 0;
        java.lang.String viewModelUnreadMessageCountText = null;
        boolean viewModelUnreadMessageCountGreaterThanZero = false;
        java.lang.Integer viewModelUnreadMessageCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelUnreadMessageCount = null;
        taldarel.application.dashboard.trainer.TrainerDashboardViewModel viewModel = mViewModel;
        int viewModelUnreadMessageCountSafeUnbox = 0;

        // 0x7 is 0x4|0x2|0x1, so a full refresh, a new view model or a count change all recompute
        // the badge.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unreadMessageCount
                        viewModelUnreadMessageCount = viewModel.getUnreadMessageCount();
                    }
                    // Called even with a null view model, so slot 0 never keeps following a
                    // LiveData from an earlier view model.
                    updateLiveDataRegistration(0, viewModelUnreadMessageCount);


                    if (viewModelUnreadMessageCount != null) {
                        // read viewModel.unreadMessageCount.getValue()
                        viewModelUnreadMessageCountGetValue = viewModelUnreadMessageCount.getValue();
                    }


                    // A missing view model, a null LiveData or a null value all unbox to 0, which
                    // makes the badge text "0" and hides the badge.
                    viewModelUnreadMessageCountSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnreadMessageCountGetValue);
                // read viewModel.unreadMessageCount.getValue() > 0
                viewModelUnreadMessageCountGreaterThanZero = (viewModelUnreadMessageCountSafeUnbox) > (0);
                // read String.valueOf(viewModel.unreadMessageCount.getValue())
                viewModelUnreadMessageCountText = java.lang.String.valueOf(viewModelUnreadMessageCountSafeUnbox);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelUnreadMessageCountGreaterThanZero) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.unreadMessageCount.getValue() > 0 ? View.VISIBLE : View.GONE
                    viewModelUnreadMessageCountVisibility = ((viewModelUnreadMessageCountGreaterThanZero) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Text and visibility come from the same unboxed count, so they cannot disagree within
            // one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgBadge, viewModelUnreadMessageCountText);
            this.msgBadge.setVisibility(viewModelUnreadMessageCountVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.unreadMessageCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.unreadMessageCount.getValue() > 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.unreadMessageCount.getValue() > 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
