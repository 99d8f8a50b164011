// Stands in for k-form-master's form elements (com.thejuki.kformmaster.model, not served): one class a kind of
// element, with the properties the app's forms set and read. Written in Java so that both call forms the app uses
// (isValid / isValid(), valueAsString / getValueAsString(), error = / setError()) reach the same member.
package com.thejuki.kformmaster.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class BaseFormElement<T> {
    private final int tag;
    private String title;
    private String hint;
    private T value;
    private boolean required;
    private String error;
    private final List<Function2<T, BaseFormElement<T>, Unit>> valueObservers = new ArrayList<>();
    /** The row's input view once shown, and the form's listener. */
    protected TextView editView;
    public Runnable onChanged;

    protected BaseFormElement(int tag) { this.tag = tag; }

    public int getTag() { return tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLabel() { return title; }
    public void setLabel(String label) { this.title = label; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public boolean getRequired() { return required; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
    public List<Function2<T, BaseFormElement<T>, Unit>> getValueObservers() { return valueObservers; }
    public TextView getEditView() { return editView; }

    public T getValue() { return value; }
    public void setValue(T value) {
        this.value = value;
        for (Function2<T, BaseFormElement<T>, Unit> observer : valueObservers) observer.invoke(value, this);
        if (onChanged != null) onChanged.run();
    }
    public T getInit() { return value; }
    public void setInit(T value) { this.value = value; }

    public String getValueAsString() { return value == null ? "" : value.toString(); }

    public boolean isValid() { return !required || !getValueAsString().trim().isEmpty(); }

    public String getError() { return error; }
    public void setError(String error) {
        this.error = error;
        if (editView != null) editView.setError(error);
    }

    /** The row for this element: its title above its input. */
    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            row.addView(titleView);
        }
        editView = createInput(context);
        editView.setError(error);
        row.addView(editView);
        return row;
    }

    protected TextView createInput(Context context) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setText(getValueAsString());
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { textChanged(s.toString()); }
        });
        return edit;
    }

    @SuppressWarnings("unchecked")
    protected void textChanged(String text) { setValue((T) text); }

    public static class Header extends BaseFormElement<String> {
        public Header() { super(-1); }
        @Override protected TextView createInput(Context context) { return new TextView(context); }
    }

    public static class Text extends BaseFormElement<String> {
        private boolean hideKeyboard = true;
        public Text(int tag) { super(tag); }
        public boolean getHideKeyboard() { return hideKeyboard; }
        public void setHideKeyboard(boolean hideKeyboard) { this.hideKeyboard = hideKeyboard; }
    }

    public static class TextArea extends BaseFormElement<String> {
        private int rows = 1;
        public TextArea(int tag) { super(tag); }
        public int getRows() { return rows; }
        public void setRows(int rows) { this.rows = rows; }
        @Override protected TextView createInput(Context context) {
            TextView edit = super.createInput(context);
            edit.setMinLines(rows);
            return edit;
        }
    }

    /** A number: set as text or as a number; read as a whole number unless decimals are used. */
    public static class Number extends BaseFormElement<Object> {
        private boolean useDecimal = true;
        private boolean numbersOnly;
        public Number(int tag) { super(tag); }
        public boolean getUseDecimal() { return useDecimal; }
        public void setUseDecimal(boolean useDecimal) { this.useDecimal = useDecimal; }
        public boolean getNumbersOnly() { return numbersOnly; }
        public void setNumbersOnly(boolean numbersOnly) { this.numbersOnly = numbersOnly; useDecimal = !numbersOnly; }
        @Override public String getValueAsString() {
            Object value = getValue();
            if (value instanceof java.lang.Number && !useDecimal) return String.valueOf(((java.lang.Number) value).longValue());
            return super.getValueAsString();
        }
        @Override protected TextView createInput(Context context) {
            TextView edit = super.createInput(context);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | (useDecimal ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
            return edit;
        }
    }

    /** A date: shown in displayDateFormat, picked with the date picker, read in inputDateFormat. */
    public static class DateElement extends BaseFormElement<Date> {
        private String inputDateFormat = "yyyy-MM-dd HH:mm:ss";
        private String displayDateFormat = "dd/MM/yyyy";
        public DateElement(int tag) { super(tag); }
        public Date getDateValue() { return getValue(); }
        public void setDateValue(Date date) { setValue(date); }
        public Date getInitDate() { return getValue(); }
        public void setInitDate(Date date) { setInit(date); }
        public String getInputDateFormat() { return inputDateFormat; }
        public void setInputDateFormat(String format) { inputDateFormat = format; }
        public String getDisplayDateFormat() { return displayDateFormat; }
        public void setDisplayDateFormat(String format) { displayDateFormat = format; }
        @Override public String getValueAsString() {
            return getValue() == null ? "" : new SimpleDateFormat(inputDateFormat, Locale.UK).format(getValue());
        }
        @Override protected TextView createInput(Context context) {
            TextView view = new TextView(context);
            view.setHint(getHint());
            show(view);
            view.setOnClickListener(v -> {
                Calendar calendar = Calendar.getInstance();
                if (getValue() != null) calendar.setTime(getValue());
                new android.app.DatePickerDialog(context, (picker, year, month, day) -> {
                    calendar.set(year, month, day);
                    setValue(calendar.getTime());
                    show(view);
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            });
            return view;
        }
        private void show(TextView view) {
            view.setText(getValue() == null ? "" : new SimpleDateFormat(displayDateFormat, Locale.UK).format(getValue()));
        }
    }

    /** A button: its value or text is its caption; a tap runs onClick and the value observers. */
    public static class ButtonElement extends BaseFormElement<String> {
        private boolean textAllCaps;
        private int backgroundColor = Color.TRANSPARENT;
        private int textColor = Color.BLACK;
        private Function0<Unit> onClick;
        public ButtonElement(int tag) { super(tag); }
        public String getText() { return getValue(); }
        public void setText(String text) { setInit(text); }
        public boolean getTextAllCaps() { return textAllCaps; }
        public void setTextAllCaps(boolean allCaps) { textAllCaps = allCaps; }
        public int getBackgroundColor() { return backgroundColor; }
        public void setBackgroundColor(int color) { backgroundColor = color; }
        public int getTextColor() { return textColor; }
        public void setTextColor(int color) { textColor = color; }
        public void onClick(Function0<Unit> action) { onClick = action; }
        @Override protected TextView createInput(Context context) {
            Button button = new Button(context);
            button.setText(getValue());
            button.setAllCaps(textAllCaps);
            button.setBackgroundColor(backgroundColor);
            button.setTextColor(textColor);
            button.setOnClickListener(v -> {
                if (onClick != null) onClick.invoke();
                for (Function2<String, BaseFormElement<String>, Unit> observer : getValueObservers()) observer.invoke(getValue(), this);
            });
            return button;
        }
    }
}
