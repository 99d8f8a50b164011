// Stands in for MPAndroidChart (com.github.mikephil.charting, not served): a chart is a renderer, so this keeps the
// data sets, axes and formatters it is given and draws simple lines.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";
    private boolean enabled = true;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
