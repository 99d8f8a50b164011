// Stands in for MPAndroidChart (com.github.mikephil.charting, not served): a chart is a renderer, so this keeps the
// data sets, axes and formatters it is given and draws simple lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean scaleXEnabled = true, scaleYEnabled = true, dragXEnabled = true, dragYEnabled = true;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.LTGRAY;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Description getDescription() { return description; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; }
    /**
     * The scale and drag flags are only stored: this view handles no touches, unlike
     * MPAndroidChart's chart, which zooms and pans by them.
     */
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setDragXEnabled(boolean enabled) { dragXEnabled = enabled; }
    public void setDragYEnabled(boolean enabled) { dragYEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }

    /** Each data set as a line through its entries, scaled to the view, against its own axis' range. */
    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, nothing but the lines and the optional background is drawn: no
        // axes, grid lines, labels, values, circles, legend or description, and the axis
        // formatters are never read.
        if (drawGridBackground) canvas.drawColor(gridBackgroundColor);
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) { minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX()); }
        }
        for (ILineDataSet set : data.getDataSets()) {
            float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (ILineDataSet other : data.getDataSets()) {
                if (other.getAxisDependency() != set.getAxisDependency()) continue;
                for (Entry e : other.getEntries()) { minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY()); }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(3f);
            Entry last = null;
            for (Entry e : set.getEntries()) {
                if (last != null) {
                    canvas.drawLine(x(last, minX, maxX), y(last, minY, maxY), x(e, minX, maxX), y(e, minY, maxY), paint);
                }
                last = e;
            }
        }
    }

    private float x(Entry e, float min, float max) { return max == min ? getWidth() / 2f : (e.getX() - min) / (max - min) * getWidth(); }

    private float y(Entry e, float min, float max) { return max == min ? getHeight() / 2f : getHeight() - (e.getY() - min) / (max - min) * getHeight(); }
}
