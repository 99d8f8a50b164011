// Stands in for MPAndroidChart (com.github.mikephil.charting, not served): a chart is a renderer, so this keeps the
// data sets, axes and formatters it is given and draws simple lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) { this.axisDependency = axisDependency; }

    public AxisDependency getAxisDependency() { return axisDependency; }
}
