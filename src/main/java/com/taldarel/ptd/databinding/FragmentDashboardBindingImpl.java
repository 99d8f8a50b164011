/*
 * Connects a dashboard fragment's layout to a DashboardViewModel. The constructors collect 35
 * views through mapBindings, hand them to the superclass and request a first bind. Setting the
 * view model, or a change in any of its eight observed LiveData, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object's lock,
 * re-reads only the LiveData whose bits are set and keeps their observation current through
 * updateLiveDataRegistration. It then pushes the values into the schedule and widgets lists, a
 * progress text and five views' visibility. The flag bits are the only state shared between the
 * change callbacks and the binding pass.
 */
package com.taldarel.ptd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

/**
 * Each bound value has its own bit in mDirtyFlags, and writers and the binding pass agree on those
 * bits through the same object lock.
 */
public class FragmentDashboardBindingImpl extends FragmentDashboardBinding  {

    /**
     * Always null, as set in the static block, so mapBindings has no included layouts to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7 through 34 of the array that mapBindings fills. Slots 0 through
        // 6 are not listed, so mapBindings finds those views through the binding tags they carry
        // in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dashboard_scroll, 7);
        sViewsWithIds.put(R.id.dashboard_header, 8);
        sViewsWithIds.put(com.taldarel.ptd.R.id.dashboard_header_image, 9);
        sViewsWithIds.put(R.id.dashboard_username, 10);
        sViewsWithIds.put(com.taldarel.ptd.R.id.dashboard_upnext_title, 11);
        sViewsWithIds.put(com.taldarel.ptd.R.id.imageView31, 12);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView24, 13);
        sViewsWithIds.put(com.taldarel.ptd.R.id.dashboard_trainer_title, 14);
        sViewsWithIds.put(R.id.trainer_profile_card, 15);
        sViewsWithIds.put(R.id.trainer_thumbnail, 16);
        sViewsWithIds.put(R.id.trainer_name, 17);
        sViewsWithIds.put(R.id.msg_button, 18);
        sViewsWithIds.put(R.id.dashboard_compact_header, 19);
        sViewsWithIds.put(R.id.trainer_viewing_bar, 20);
        sViewsWithIds.put(R.id.dashboard_trainer_exit_btn, 21);
        sViewsWithIds.put(R.id.dashboard_trainer_settings_btn, 22);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView8, 23);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView20, 24);
        sViewsWithIds.put(R.id.current_client_name, 25);
        sViewsWithIds.put(R.id.dashboard_compact_header_divider, 26);
        sViewsWithIds.put(R.id.dashboard_compact_title, 27);
        sViewsWithIds.put(R.id.dashboard_messenger_btn, 28);
        sViewsWithIds.put(R.id.msg_badge, 29);
        sViewsWithIds.put(R.id.dashboard_settings_btn, 30);
        sViewsWithIds.put(R.id.client_switch_interlude, 31);
        sViewsWithIds.put(com.taldarel.ptd.R.id.textView32, 32);
        sViewsWithIds.put(R.id.client_fullname, 33);
        sViewsWithIds.put(R.id.client_profile_image, 34);
    }

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is one more than the highest slot in sViewsWithIds (34), so every id-mapped and
        // tagged view has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the superclass how many local observable ids to track, matching ids 0
        // through 7 in onFieldChange and in the registrations in executeBindings. Each cast fixes
        // the widget type of one array slot, so a layout that puts a different widget in that slot
        // fails here with ClassCastException.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (taldarel.shared.ui.LoadingOverlay) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[20]
            );
        // Clears the tags on the seven expression-bound views now that mapBindings has used them
        // to find the views.
        this.dashboardSchedule.setTag(null);
        this.dashboardWidgets.setTag(null);
        this.dashboardWidgetsTitle.setTag(null);
        this.frameLayout3.setTag(null);
        this.loadingOverlay.setTag(null);
        this.progress.setTag(null);
        this.scheduleNoEvents.setTag(null);
        // Associates the root view with this binding, so the binding can later be retrieved from
        // the root.
        setRootTag(root);
        // The first full bind is scheduled only after every field above is assigned, because
        // executeBindings writes through those fields.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 9 instead of ORing it in. Every group mask in executeBindings
     * includes bit 9 (for example 0x200 & 0x301 = 0x200), so the next pass re-reads and rewrites
     * every bound value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work. The read takes the same lock the writers use.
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
            setViewModel((taldarel.application.dashboard.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.dashboard.DashboardViewModel ViewModel) {
        // The field is written outside the lock. The 0x100 bit set next is what makes
        // executeBindings read the field again, and every group mask includes 0x100, so all eight
        // LiveData are fetched anew from the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of this binding's viewModel property, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgress((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDisplaySchedule((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayEmpty((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDisplayWidgets((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelEvents((androidx.lifecycle.LiveData<java.util.List<taldarel.model.ScheduleEvent>>) object, fieldId);
            case 5 :
                return onChangeViewModelWidgets((androidx.lifecycle.LiveData<java.util.List<taldarel.model.DashboardProgress>>) object, fieldId);
            case 6 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelCanMoveEvents((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only when fieldId is BR._all, which is how a LiveData change arrives, and returns
     * true so the superclass schedules a rebind. Any other fieldId leaves the flags untouched and
     * returns false.
     */
    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<java.lang.String> ViewModelProgress, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the progress handler, using bit 1. The handlers that follow use bits 2
     * through 7 in the order of the switch cases.
     */
    private boolean onChangeViewModelDisplaySchedule(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplaySchedule, int fieldId) {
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
    private boolean onChangeViewModelDisplayWidgets(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayWidgets, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEvents(androidx.lifecycle.LiveData<java.util.List<taldarel.model.ScheduleEvent>> ViewModelEvents, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWidgets(androidx.lifecycle.LiveData<java.util.List<taldarel.model.DashboardProgress>> ViewModelWidgets, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanMoveEvents(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanMoveEvents, int fieldId) {
        if (fieldId == com.taldarel.ptd.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives while the views
        // are being updated therefore sets fresh bits and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null. A missing view model, a missing LiveData or a value not yet
        // set therefore reaches the views below as null.
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.ScheduleEvent>> viewModelEvents = null;
        java.lang.Integer viewModelDisplayScheduleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelProgress = null;
        java.lang.Integer viewModelDisplayWidgetsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<taldarel.model.DashboardProgress>> viewModelWidgets = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplaySchedule = null;
        java.util.List<taldarel.model.ScheduleEvent> viewModelEventsGetValue = null;
        java.lang.Boolean viewModelCanMoveEvents = null;
        java.lang.Integer viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayEmpty = null;
        java.lang.Integer viewModelDisplayEmptyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayWidgets = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        java.lang.String viewModelProgressGetValue = null;
        java.util.List<taldarel.model.DashboardProgress> viewModelWidgetsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanMoveEvents1 = null;
        taldarel.application.dashboard.DashboardViewModel viewModel = mViewModel;

        // 0x3ff covers bits 0 through 9. Each inner group tests its own bit plus 0x300. A new view
        // model (0x100) or a full invalidation (0x200) refreshes every group, while a single
        // change such as 0x40 for loading refreshes only the loading group.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    // Registers the current LiveData under id 0 so that its changes reach case 0
                    // of onFieldChange. Registering a different object replaces the earlier
                    // observation, and passing null drops it, which happens when the view model or
                    // its LiveData is null.
                    updateLiveDataRegistration(0, viewModelProgress);


                    // getValue can still be null if the LiveData has never been given a value.
                    // That null is passed on to the apply step.
                    if (viewModelProgress != null) {
                        // read viewModel.progress.value
                        viewModelProgressGetValue = viewModelProgress.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displaySchedule
                        viewModelDisplaySchedule = viewModel.getDisplaySchedule();
                    }
                    updateLiveDataRegistration(1, viewModelDisplaySchedule);


                    if (viewModelDisplaySchedule != null) {
                        // read viewModel.displaySchedule.value
                        viewModelDisplayScheduleGetValue = viewModelDisplaySchedule.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayEmpty
                        viewModelDisplayEmpty = viewModel.getDisplayEmpty();
                    }
                    updateLiveDataRegistration(2, viewModelDisplayEmpty);


                    if (viewModelDisplayEmpty != null) {
                        // read viewModel.displayEmpty.value
                        viewModelDisplayEmptyGetValue = viewModelDisplayEmpty.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayWidgets
                        viewModelDisplayWidgets = viewModel.getDisplayWidgets();
                    }
                    updateLiveDataRegistration(3, viewModelDisplayWidgets);


                    if (viewModelDisplayWidgets != null) {
                        // read viewModel.displayWidgets.value
                        viewModelDisplayWidgetsGetValue = viewModelDisplayWidgets.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.events
                        viewModelEvents = viewModel.getEvents();
                    }
                    // Registers the events LiveData under id 4, matching case 4 of onFieldChange
                    // and bit 0x10.
                    updateLiveDataRegistration(4, viewModelEvents);


                    if (viewModelEvents != null) {
                        // read viewModel.events.value
                        viewModelEventsGetValue = viewModelEvents.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.widgets
                        viewModelWidgets = viewModel.getWidgets();
                    }
                    updateLiveDataRegistration(5, viewModelWidgets);


                    if (viewModelWidgets != null) {
                        // read viewModel.widgets.value
                        viewModelWidgetsGetValue = viewModelWidgets.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(6, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.value
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
            }
            // Here the local with the trailing 1 holds the LiveData and the plain name holds its
            // Boolean value, the reverse of the naming in the other groups.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canMoveEvents
                        viewModelCanMoveEvents1 = viewModel.getCanMoveEvents();
                    }
                    updateLiveDataRegistration(7, viewModelCanMoveEvents1);


                    if (viewModelCanMoveEvents1 != null) {
                        // read viewModel.canMoveEvents.value
                        viewModelCanMoveEvents = viewModelCanMoveEvents1.getValue();
                    }
            }
        }
        // From here on, each view is written only when its own bit, 0x100 or 0x200 is set, using
        // the values read above, so views whose sources did not change are not touched.
        if ((dirtyFlags & 0x310L) != 0) {

            taldarel.application.dashboard.DashboardAdapter.bindItems(this.dashboardSchedule, viewModelEventsGetValue);
        }
        // The schedule list is bound a second time, here with the Boolean value, so the bindItems
        // form that accepts that argument is the one called. The two calls depend on different
        // bits, so either can run without the other.
        if ((dirtyFlags & 0x380L) != 0) {

            taldarel.application.dashboard.DashboardAdapter.bindItems(this.dashboardSchedule, viewModelCanMoveEvents);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so with no view
            // model or no value yet the schedule list is shown. A non-null Integer is used
            // directly as a visibility constant such as View.GONE (8).
            this.dashboardSchedule.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayScheduleGetValue));
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // A single displayWidgets value drives both the widgets list and its title, so the two
            // are always shown or hidden together.
            this.dashboardWidgets.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayWidgetsGetValue));
            this.dashboardWidgetsTitle.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayWidgetsGetValue));
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Hands the widgets list, which may be null, to DashboardWidgetsAdapter.bindItems for
            // the widgets RecyclerView.
            taldarel.application.dashboard.DashboardWidgetsAdapter.bindItems(this.dashboardWidgets, viewModelWidgetsGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // A null loading value also unboxes to 0, so the overlay is visible until the LiveData
            // holds a value.
            this.loadingOverlay.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The progress string, possibly null, goes through the data binding TextView adapter
            // instead of a direct setText call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progress, viewModelProgressGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The empty-schedule message follows displayEmpty, a flag separate from
            // displaySchedule. The two are set independently, so the view model alone decides
            // whether the list and the message appear together.
            this.scheduleNoEvents.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayEmptyGetValue));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.progress
        flag 1 (0x2L): viewModel.displaySchedule
        flag 2 (0x4L): viewModel.displayEmpty
        flag 3 (0x8L): viewModel.displayWidgets
        flag 4 (0x10L): viewModel.events
        flag 5 (0x20L): viewModel.widgets
        flag 6 (0x40L): viewModel.loading
        flag 7 (0x80L): viewModel.canMoveEvents
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
