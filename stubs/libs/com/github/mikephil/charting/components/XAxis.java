// Stands in for MPAndroidChart (com.github.mikephil.charting, not served): a chart is a renderer, so this keeps the
// data sets, axes and formatters it is given and draws simple lines.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
}
