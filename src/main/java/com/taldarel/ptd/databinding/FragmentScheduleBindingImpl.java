/*
 * Keeps a schedule layout in step with a ScheduleViewModel by watching three LiveData values: a
 * loading code, the current date text and the current week text. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears the
 * bits, re-reads only the affected LiveData, re-registers each one in its observer slot (0, 1 or
 * 2), and writes the values to the loading overlay and the two text views. Bit 0x8 stands for the
 * view model and 0x10 for a full refresh, and both are part of every mask, so either one refreshes
 * all three outputs.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentScheduleBindingImpl extends FragmentScheduleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views without expressions get fixed slots 4 to 9 here, while the bound views fill slots
        // 0 to 3 from their layout tags.
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(com.taldarel.ptd.R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.scheduleCalendar, 6);
        sViewsWithIds.put(com.taldarel.ptd.R.id.scheduleTabs, 7);
        sViewsWithIds.put(R.id.schedule_add_event_btn, 8);
        sViewsWithIds.put(com.taldarel.ptd.R.id.scheduleViewPager, 9);
    }

    public FragmentScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, the highest being the view pager at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of LiveData observer slots, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (taldarel.shared.ui.LoadingOverlay) bindings[3]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
                , (android.widget.Button) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.tabs.TabLayout) bindings[7]
                , (androidx.viewpager.widget.ViewPager) bindings[9]
                , (android.widget.TextView) bindings[2]
                );
        this.frameLayout2.setTag(null);
        this.loadingOverlay.setTag(null);
        this.scheduleDate.setTag(null);
        this.scheduleWeek.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with just 0x10, which every mask below includes,
        // so the first executeBindings sets the overlay, date and week.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing since 0x10 alone already selects every binding.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means some view still shows stale data; there are no included
            // layouts to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false rather than an exception.
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.schedule.ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.schedule.ScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes all three blocks in executeBindings fetch their LiveData from the new
            // view model and move their observers onto it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot number passed to updateLiveDataRegistration: 0 loading, 1
        // currentDate, 2 currentWeek.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentWeek((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        // Marks bit 0x1 only for a whole-value (BR._all) notification, which is how LiveData
        // changes are reported; returning true triggers the rebind.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentDate, int fieldId) {
        // A currentDate change sets 0x2, which only the 0x1a mask tests, so the overlay and week
        // text are not rewritten.
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentWeek(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentWeek, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a LiveData change that lands mid-pass set new bits that
            // survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        taldarel.application.schedule.ScheduleViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentDate = null;
        java.lang.String viewModelCurrentDateGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentWeek = null;
        java.lang.String viewModelCurrentWeekGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10|0x8|0x1. For example, flags 0x2 from a date change give 0x2 & 0x19 = 0,
            // so the loading LiveData is not touched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // With a null view model this registers null, so slot 0 stops following a
                    // LiveData from a previous view model.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
            }
            // 0x1a is 0x10|0x8|0x2, so it fires on a full refresh, a new view model or a date
            // change.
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
            // 0x1c is 0x10|0x8|0x4: flags 0x4 give 0x4 & 0x1c = 0x4, so only the week is re-read.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentWeek
                        viewModelCurrentWeek = viewModel.getCurrentWeek();
                    }
                    updateLiveDataRegistration(2, viewModelCurrentWeek);


                    if (viewModelCurrentWeek != null) {
                        // read viewModel.currentWeek.getValue()
                        viewModelCurrentWeekGetValue = viewModelCurrentWeek.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // A null loading value unboxes to 0 before reaching setVisibility.
                this.loadingOverlay.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Uses the same mask as the block that read the date, so a value is never written
            // unless it was just read in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleDate, viewModelCurrentDateGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Passes null through when the view model or its week value is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleWeek, viewModelCurrentWeekGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.currentDate
        flag 2 (0x4L): viewModel.currentWeek
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
