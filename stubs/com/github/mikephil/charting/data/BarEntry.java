// Stand-in for MPAndroidChart 2.x, which no registry here serves: an entry as bar charts name it;
// a pie chart takes it as any other entry.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
