// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): the selected value handed to OnChartValueSelectedListener.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
