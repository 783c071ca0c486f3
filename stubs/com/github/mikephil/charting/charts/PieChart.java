// Stand-in for MPAndroidChart 2.x, which no registry here serves: draws one slice per entry of its
// data set, in proportion to the entry's value and in the set's colours, labels each slice with
// the set's value formatter (and its x name when slice text is on) and writes the description in
// the lower right corner.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private PieData data;
    private String description = "";
    private boolean drawSliceText = true;
    /** Share of each slice's angle drawn so far, raised from 0 to 1 by animateY. */
    private float phaseY = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = paint.getFontSpacing();
        viewPortHandler.getContentRect().set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textHeight);
        // With no data this stub draws only the description, whereas MPAndroidChart draws its
        // no-data text instead.
        if (data != null) {
            drawSlices(canvas, viewPortHandler.getContentRect());
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - paint.descent(), paint);
    }

    /**
     * Slices are drawn as full wedges with no legend, whereas MPAndroidChart by default cuts a
     * hole in the centre and draws a legend.
     */
    private void drawSlices(Canvas canvas, RectF content) {
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        if (total <= 0) {
            return;
        }
        float radius = Math.min(content.width(), content.height()) / 2;
        float centerX = content.centerX();
        float centerY = content.centerY();
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        ValueFormatter formatter = dataSet.getValueFormatter();
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = 270;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = 360 * entry.getVal() / total * phaseY;
            int color = dataSet.getColor(i);
            paint.setColor(color);
            canvas.drawArc(oval, angle, sweep, true, paint);

            double middle = Math.toRadians(angle + sweep / 2);
            float x = centerX + (float) Math.cos(middle) * radius * 0.6f;
            float y = centerY + (float) Math.sin(middle) * radius * 0.6f;
            paint.setColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawText(formatter == null ? String.valueOf(entry.getVal())
                    : formatter.getFormattedValue(entry.getVal(), entry, 0, viewPortHandler), x, y, paint);
            if (drawSliceText) {
                canvas.drawText(data.getXVals().get(entry.getXIndex()), x, y + paint.getFontSpacing(), paint);
            }
            angle += sweep;
        }
    }
}
