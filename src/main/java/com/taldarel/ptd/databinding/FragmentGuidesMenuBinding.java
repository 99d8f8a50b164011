/*
 * Gives typed access to the twenty views of the fragment_guides_menu layout and binds them to a
 * GuidesMenuViewModel. The layout has three RecyclerViews (guidesFolders, guidesFiles and
 * guidesResultsList), a NestedScrollView, a file count with its header, separate no-guides and
 * search-no-results panels with their texts, a loading overlay, and four ToggleButtons for the
 * PDF, spreadsheet, text document and video file types. Every static inflate or bind call routes
 * into ViewDataBinding with this layout id, and the constructor then stores the views in final
 * fields. The view model is attached later through the abstract setter and read back through
 * getViewModel.
 */
package com.taldarel.ptd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldarel.ptd.R;

import taldarel.application.guides.menu.GuidesMenuViewModel;
import taldarel.shared.ui.LoadingOverlay;

public abstract class FragmentGuidesMenuBinding extends ViewDataBinding {

    @Bindable
    protected GuidesMenuViewModel mViewModel;

    /**
     * Receives all twenty views from the inflated layout. Each one is stored once here, so the
     * public fields are fixed for the life of the binding.
     */
    protected FragmentGuidesMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView fileCount, android.widget.LinearLayout filesHeader, androidx.constraintlayout.widget.ConstraintLayout frameLayout3, androidx.recyclerview.widget.RecyclerView guidesFiles, androidx.recyclerview.widget.RecyclerView guidesFolders, androidx.core.widget.NestedScrollView guidesMenuScroll, androidx.recyclerview.widget.RecyclerView guidesResultsList, android.widget.LinearLayout guidesSearchResults, android.widget.ImageView imageView39, android.widget.ImageView imageView40, LoadingOverlay loadingOverlay, android.widget.LinearLayout noGuides, android.widget.TextView noGuidesText, android.widget.LinearLayout searchNoResults, android.widget.TextView searchNoResultsText, android.widget.TextView textView31, android.widget.ToggleButton togglePdf, android.widget.ToggleButton toggleSpreadsheet, android.widget.ToggleButton toggleTextDoc, android.widget.ToggleButton toggleVideo) {
        super(_bindingComponent, _root, _localFieldCount);
            this.fileCount = fileCount;
            this.filesHeader = filesHeader;
            this.frameLayout3 = frameLayout3;
            this.guidesFiles = guidesFiles;
            this.guidesFolders = guidesFolders;
            this.guidesMenuScroll = guidesMenuScroll;
            this.guidesResultsList = guidesResultsList;
            this.guidesSearchResults = guidesSearchResults;
            this.imageView39 = imageView39;
            this.imageView40 = imageView40;
            this.loadingOverlay = loadingOverlay;
            this.noGuides = noGuides;
            this.noGuidesText = noGuidesText;
            this.searchNoResults = searchNoResults;
            this.searchNoResultsText = searchNoResultsText;
            this.textView31 = textView31;
            this.togglePdf = togglePdf;
            this.toggleSpreadsheet = toggleSpreadsheet;
            this.toggleTextDoc = toggleTextDoc;
            this.toggleVideo = toggleVideo;
    }
    /**
     * Abstract; a concrete binding stores the view model and rebinds the views. The annotation
     * permits null.
     */
    public abstract void setViewModel(@Nullable GuidesMenuViewModel ViewModel);
    @Nullable
    public GuidesMenuViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Public final references into the layout, assigned only by the constructor; callers read them
     * directly without a findViewById lookup.
     */
    public final android.widget.TextView fileCount;
    public final android.widget.LinearLayout filesHeader;
    public final androidx.constraintlayout.widget.ConstraintLayout frameLayout3;
    /**
     * guidesFiles, guidesFolders and guidesResultsList are three separate RecyclerViews, so each
     * needs its own adapter and layout manager.
     */
    public final androidx.recyclerview.widget.RecyclerView guidesFiles;
    public final androidx.recyclerview.widget.RecyclerView guidesFolders;
    public final androidx.core.widget.NestedScrollView guidesMenuScroll;
    public final androidx.recyclerview.widget.RecyclerView guidesResultsList;
    public final android.widget.LinearLayout guidesSearchResults;
    public final android.widget.ImageView imageView39;
    public final android.widget.ImageView imageView40;
    /**
     * The only view type here referred to by its simple name, because LoadingOverlay is imported
     * at the top of the file.
     */
    public final LoadingOverlay loadingOverlay;
    /**
     * noGuides and searchNoResults are distinct containers, each paired with its own text view
     * below it.
     */
    public final android.widget.LinearLayout noGuides;
    public final android.widget.TextView noGuidesText;
    public final android.widget.LinearLayout searchNoResults;
    public final android.widget.TextView searchNoResultsText;
    public final android.widget.TextView textView31;
    /**
     * The four file-type toggles are independent ToggleButtons, so each keeps its own checked
     * state and nothing in this class links them.
     */
    public final android.widget.ToggleButton togglePdf;
    public final android.widget.ToggleButton toggleSpreadsheet;
    public final android.widget.ToggleButton toggleTextDoc;
    public final android.widget.ToggleButton toggleVideo;
    @NonNull
    public static FragmentGuidesMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component from DataBindingUtil as it stands at call time, which may
        // be null. With attachToRoot false, root only provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGuidesMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_guides_menu and builds this binding in one call; the layout id is
        // fixed, so no other layout can be used through this type.
        return ViewDataBinding.<FragmentGuidesMenuBinding>inflateInternal(inflater, R.layout.fragment_guides_menu, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentGuidesMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent while using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentGuidesMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false flag: the inflated view stays detached and has no parent layout
        // parameters until a container adopts it.
        return ViewDataBinding.<FragmentGuidesMenuBinding>inflateInternal(inflater, R.layout.fragment_guides_menu, null, false, component);
    }
    public static FragmentGuidesMenuBinding bind(@NonNull View view) {
        // Default-component form for wrapping a view that already exists.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentGuidesMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to the given view instead of inflating, then casts the general binding that
        // ViewDataBinding returns to this type.
        return (FragmentGuidesMenuBinding)bind(component, view, R.layout.fragment_guides_menu);
    }
}
