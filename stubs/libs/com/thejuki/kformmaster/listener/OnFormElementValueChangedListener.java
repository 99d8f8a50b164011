// Stands in for k-form-master's com.thejuki.kformmaster.listener.OnFormElementValueChangedListener (not served).
package com.thejuki.kformmaster.listener;

import com.thejuki.kformmaster.model.BaseFormElement;

public interface OnFormElementValueChangedListener {
    void onValueChanged(BaseFormElement<?> formElement);
}
