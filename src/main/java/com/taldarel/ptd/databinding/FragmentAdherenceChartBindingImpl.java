/*
 * Keeps the adherence chart screen in step with an adherence chart view model by observing three
 * of its LiveData values: loading, current date and chart. Their values go to a loading overlay, a
 * date label and a list. A change never touches views directly. It only sets a bit in the shared
 * mDirtyFlags under the object's lock and asks for a rebind. executeBindings later copies and
 * clears that mask, then re-reads and re-applies only the values whose bits are set. Setting a new
 * view model, or calling invalidateAll, marks every value that depends on the model, so all three
 * are re-registered and refreshed.
 */
package com.taldarel.ptd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bhappdevelopment.yaakovfakiro.R;

public class FragmentAdherenceChartBindingImpl extends FragmentAdherenceChartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only by id, each paired with its slot in the 8-slot array that mapBindings
     * fills; slots 0 to 3 are filled otherwise and hold the root and the three views that
     * executeBindings writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(com.taldarel.ptd.R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.adherenceChartCalendar, 6);
        sViewsWithIds.put(R.id.adherence_chart_save, 7);
    }
    // 0x1 loading, 0x2 currentDate, 0x4 chart, 0x8 viewModel, 0x10 full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and returns the 8-slot view array, which the private
     * constructor casts into the typed fields of the base binding.
     */
    public FragmentAdherenceChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAdherenceChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching indices 0, 1 and 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (taldarel.shared.ui.LoadingOverlay) bindings[3]
            );
        this.adherenceChartDate.setTag(null);
        this.adherenceChartList.setTag(null);
        this.frameLayout2.setTag(null);
        this.loadingOverlay.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts as all ones, but this replaces it with the full-rebind bit alone;
        // that bit is in every mask of executeBindings, so the first pass still refreshes every
        // view.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the mask, because the full-rebind bit 0x10 already satisfies
     * every test in executeBindings and any finer pending bits add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, from the moment a change is recorded until
     * executeBindings clears the mask.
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
     * Accepts only the viewModel variable id and returns false for any other id, leaving the
     * binding unchanged; a non-null value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taldarel.ptd.BR.viewModel == variableId) {
            setViewModel((taldarel.application.tracking.adherenceChart.AdherenceChartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable taldarel.application.tracking.adherenceChart.AdherenceChartViewModel ViewModel) {
        // The model is stored before bit 0x8 is set, so the next executeBindings reads the new
        // one. 0x8 is in all three masks (0x19, 0x1a, 0x1c), so a new or null model re-reads and
        // re-registers every LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.taldarel.ptd.BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches a change by the slot the LiveData was registered in: 0 loading, 1 currentDate, 2
     * chart; any other slot reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelChart((androidx.lifecycle.LiveData<taldarel.model.AdherenceChart>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the three handlers marks only its own bit and returns true, and only when fieldId is
     * BR._all; any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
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
    private boolean onChangeViewModelCurrentDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentDate, int fieldId) {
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
    private boolean onChangeViewModelChart(androidx.lifecycle.LiveData<taldarel.model.AdherenceChart> ViewModelChart, int fieldId) {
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

    @Override
    protected void executeBindings() {
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = 0;
        java.lang.String viewModelCurrentDateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoading = null;
        long dirtyFlags = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentDate = null;
        androidx.lifecycle.LiveData<taldarel.model.AdherenceChart> viewModelChart = null;
        java.lang.Integer viewModelLoadingGetValue = null;
        taldarel.model.AdherenceChart viewModelChartGetValue = null;

        // Copying and zeroing the mask under the lock means a change that arrives while views are
        // being written sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all three blocks below work on the same model instance.
        taldarel.application.tracking.adherenceChart.AdherenceChartViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = loading (0x1) + viewModel (0x8) + full rebind (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Ties slot 0 to whatever loading LiveData the current model returns, null
                    // included, so onFieldChange case 0 follows a model swap.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // With no model or a null value, safeUnbox yields 0, which is View.VISIBLE, so
                    // the overlay is then shown.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            // 0x1a = currentDate (0x2) + viewModel + full rebind.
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
            // 0x1c = chart (0x4) + viewModel + full rebind.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chart
                        viewModelChart = viewModel.getChart();
                    }
                    updateLiveDataRegistration(2, viewModelChart);


                    if (viewModelChart != null) {
                        // read viewModel.chart.getValue()
                        viewModelChartGetValue = viewModelChart.getValue();
                    }
            }
        }
        // The write phase reuses the read masks, so a chart-only change (bit 0x4) leaves the date
        // label and the overlay untouched.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adherenceChartDate, viewModelCurrentDateGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When the model or its chart value is missing, null is passed straight to bindItems.
            taldarel.application.tracking.adherenceChart.AdherenceChartAdapter.bindItems(this.adherenceChartList, viewModelChartGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The loading integer is used directly as a visibility constant, so the model must
            // hold View.VISIBLE, INVISIBLE or GONE.
            this.loadingOverlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
    }
}
