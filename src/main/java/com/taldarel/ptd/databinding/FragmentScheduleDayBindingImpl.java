/*
 * Keeps the day list RecyclerView in step with the schedule view model's dayEvents and
 * canMoveEvents LiveData. setViewModel and the two LiveData callbacks each set a bit in
 * mDirtyFlags and lead to a rebind. executeBindings takes and clears those bits, rereads just the
 * LiveData the bits cover, registers observers on them under local ids 0 and 1, and hands the
 * current values to ScheduleDayAdapter.bindItems. The flag mapping at the end of the class names
 * each bit.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentScheduleDayBindingImpl extends FragmentScheduleDayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id alone; mapBindings fills its two slots, root and list, without
        // this table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentScheduleDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentScheduleDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the registration ids 0 (dayEvents) and 1 (canMoveEvents) used
        // in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that marked the root and the list for mapping, leaving both null.
        this.mboundView0.setTag(null);
        this.scheduleDayListView.setTag(null);
        setRootTag(root);
        // Forces the first pass to read both LiveData values, since 0x8 passes both the 0xd and
        // 0xe masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: bits already set are covered because 0x8 alone selects
                // every branch in executeBindings.
                mDirtyFlags = 0x8L;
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
            setViewModel((taldarel.application.schedule.ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which makes the next pass reread both LiveData from the new view model and
     * move the observers to them; notifyPropertyChanged informs listeners on the viewModel
     * property before the rebind is scheduled.
     */
    public void setViewModel(@Nullable taldarel.application.schedule.ScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration, so 0 is dayEvents and 1 is
        // canMoveEvents; unknown ids return false and request nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDayEvents((androidx.lifecycle.LiveData<java.util.List<taldarel.model.ScheduleEvent>>) object, fieldId);
            case 1 :
                return onChangeViewModelCanMoveEvents((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDayEvents(androidx.lifecycle.LiveData<java.util.List<taldarel.model.ScheduleEvent>> ViewModelDayEvents, int fieldId) {
        // Only a whole-value change (BR._all) counts; returning true tells ViewDataBinding to
        // schedule a rebind, and bit 0x1 limits that pass to the dayEvents branch.
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelCanMoveEvents(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanMoveEvents, int fieldId) {
        // Same rule as for dayEvents, but bit 0x2 selects only the canMoveEvents branch.
        if (fieldId != com.taldarel.ptd.BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving during the pass sets fresh
            // bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.ScheduleEvent>> viewModelDayEvents = null;
        java.util.List<taldarel.model.ScheduleEvent> viewModelDayEventsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanMoveEvents = null;
        java.lang.Boolean viewModelCanMoveEventsGetValue = null;
        taldarel.application.schedule.ScheduleViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0x1, 0x4 and 0x8: a dayEvents change, a new view model or invalidateAll.
            // A lone canMoveEvents change gives 0x2 & 0xd = 0 and skips this read.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.dayEvents
                    viewModelDayEvents = viewModel.getDayEvents();
                }
                // Runs even when the view model is null, so passing null drops the observer on the
                // previous LiveData.
                updateLiveDataRegistration(0, viewModelDayEvents);
                if (viewModelDayEvents != null) {
                    // read viewModel.dayEvents.value
                    viewModelDayEventsGetValue = viewModelDayEvents.getValue();
                }
            }
            // 0xe is bits 0x2, 0x4 and 0x8, the same rule for canMoveEvents; a lone dayEvents
            // change gives 0x1 & 0xe = 0.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.canMoveEvents
                    viewModelCanMoveEvents = viewModel.getCanMoveEvents();
                }
                updateLiveDataRegistration(1, viewModelCanMoveEvents);
                if (viewModelCanMoveEvents != null) {
                    // read viewModel.canMoveEvents.value
                    viewModelCanMoveEventsGetValue = viewModelCanMoveEvents.getValue();
                }
            }
        }
        // Both bindItems calls may see null: a null view model or LiveData, or a LiveData with no
        // value yet, leaves the argument null. When both masks match, as after setViewModel, the
        // Boolean is passed before the list.
        if ((dirtyFlags & 0xeL) != 0) {

            taldarel.application.schedule.day.ScheduleDayAdapter.bindItems(this.scheduleDayListView, viewModelCanMoveEventsGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            taldarel.application.schedule.day.ScheduleDayAdapter.bindItems(this.scheduleDayListView, viewModelDayEventsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dayEvents
        flag 1 (0x2L): viewModel.canMoveEvents
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
