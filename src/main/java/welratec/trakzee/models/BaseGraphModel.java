/*
 * Carries what one chart needs: a title, data points as strings, a type string, line and fill
 * colors and an isTime flag. Values come in through the six-argument constructor, or through the
 * mask constructor that fills in defaults, and the setters can change them later. Nothing is
 * validated. graphData keeps the very list the caller passed, so later changes the caller makes to
 * that list show here.
 */
package welratec.trakzee.models;

import com.dlsagroinfraventure.dlstracker.R;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseGraphModel {
    private int fillColor;
    private ArrayList<String> graphData;
    private String graphType;
    private int lineColor;
    private String title;
    private boolean isTime;

    public BaseGraphModel(String title, ArrayList<String> graphData, String graphType, int lineColor, int fillColor, boolean isTime) {
        this.title = title;
        this.graphData = graphData;
        this.graphType = graphType;
        this.lineColor = lineColor;
        this.fillColor = fillColor;
        this.isTime = isTime;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public /* synthetic */ BaseGraphModel(String title, ArrayList graphData, String graphType, int lineColor, int fillColor, boolean isTime, int mask, DefaultConstructorMarker marker) {
        // No bit is tested for graphType, so it is always taken as given and has no default.
        // Example: mask 48 (16 | 32) keeps title, data, type and lineColor, sets fillColor to
        // R.color.chart_line and sets isTime to false. The color defaults are resource ids, not
        // resolved color values.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? new ArrayList() : graphData, graphType, (mask & 8) != 0 ? R.color.chart_line : lineColor, (mask & 16) != 0 ? R.color.chart_line : fillColor, (mask & 32) != 0 ? false : isTime);
    }

    public final int getFillColor() {
        return this.fillColor;
    }

    public final ArrayList<String> getGraphData() {
        return this.graphData;
    }

    public final String getGraphType() {
        return this.graphType;
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isTime() {
        return this.isTime;
    }

    public final void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public final void setGraphData(ArrayList<String> graphData) {
        this.graphData = graphData;
    }

    public final void setGraphType(String graphType) {
        this.graphType = graphType;
    }

    public final void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public final void setTime(boolean isTime) {
        this.isTime = isTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
