// Stands in for k-form-master's com.thejuki.kformmaster.helper.FormBuildHelper (not served): the form's elements,
// shown a row each in the given RecyclerView, and the required checks over them.
package com.thejuki.kformmaster.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.thejuki.kformmaster.listener.OnFormElementValueChangedListener;
import com.thejuki.kformmaster.model.BaseFormElement;

import java.util.ArrayList;
import java.util.List;

public class FormBuildHelper {
    private final List<BaseFormElement<?>> elements = new ArrayList<>();
    private final OnFormElementValueChangedListener listener;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) { };
        }
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            frame.addView(elements.get(position).createView(frame.getContext()));
        }
        @Override public int getItemCount() { return elements.size(); }
    };

    public FormBuildHelper(Context context, RecyclerView recyclerView, OnFormElementValueChangedListener listener) {
        this.listener = listener;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public List<BaseFormElement<?>> getElements() { return elements; }

    public BaseFormElement<?> getElementAtIndex(int index) { return elements.get(index); }

    public void addFormElement(BaseFormElement<?> element) {
        element.onChanged = () -> { if (listener != null) listener.onValueChanged(element); };
        elements.add(element);
        adapter.notifyItemInserted(elements.size() - 1);
    }

    public boolean isValidForm() {
        for (BaseFormElement<?> element : elements) if (!element.isValid()) return false;
        return true;
    }
}
