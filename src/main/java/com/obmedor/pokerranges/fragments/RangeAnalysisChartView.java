/*
 * Custom view that paints a two-slice pie from two counts and two colours. updateChart stores the
 * values and requests a redraw. onDraw then turns the counts into angles and paints both arcs in a
 * square half the view's width, and it sets the view's height to match that square.
 */
package com.obmedor.pokerranges.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RangeAnalysisChartView extends View {

    /**
     * Slice sizes are relative counts; only their ratio to the sum affects the angles.
     */
    private int cakePiece;
    private int otherCakePiece;
    private int parentWidth;
    private int cakePieceColor;
    private int otherCakePieceColor;
    /**
     * Placeholders until the first onDraw, which replaces both shapes each time.
     */
    private ShapeDrawable cakePieceShape = new ShapeDrawable(new ArcShape(0,0));
    private ShapeDrawable otherCakePieceShape = new ShapeDrawable(new ArcShape(0,0));

    public RangeAnalysisChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        parentWidth = getWidth();
        int total = cakePiece + otherCakePiece;
        // Share of 360 degrees, e.g. 169 of 1326 gives about 45.9 degrees, and the other slice
        // gets the rest, about 314.1.
        float cakePieceAngle = 360 / (float) total * cakePiece;
        float otherCakePieceAngle = 360 - cakePieceAngle;

        // square of half the view width, centred horizontally
        int left = (int)(getWidth() * 0.5 / 2);
        int top = 0;
        // For a width of 800, left is 200, right 600 and bottom 400, which gives a centred
        // 400-pixel square.
        int right = (int)(left + getWidth() * 0.5);
        int bottom = (int)(top + getWidth() * 0.5);


        cakePieceShape = new ShapeDrawable(new ArcShape(0,cakePieceAngle));
        cakePieceShape.setBounds(left,top,right,bottom);
        cakePieceShape.getPaint().setColor(cakePieceColor);

        // Starts where the first arc ends, so the two arcs together close the circle.
        otherCakePieceShape = new ShapeDrawable(new ArcShape(cakePieceAngle,otherCakePieceAngle));
        otherCakePieceShape.setBounds(left,top,right,bottom);
        otherCakePieceShape.getPaint().setColor(otherCakePieceColor);

        cakePieceShape.draw(canvas);
        otherCakePieceShape.draw(canvas);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // The height is set to half the width so the view is as tall as the square it draws in.
        layoutParams.height = (int)(parentWidth * 0.5);
        this.setLayoutParams(layoutParams);
    }

    public void updateChart(int cakePiece, int otherCakePiece, int cakePieceColor, int otherCakePieceColor)
    {
        this.cakePiece = cakePiece;
        this.otherCakePiece = otherCakePiece;
        this.cakePieceColor = cakePieceColor;
        this.otherCakePieceColor = otherCakePieceColor;
        // The new values take effect only on the next onDraw, which this requests.
        invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws so the chart is laid out again against the width after the configuration change.
        invalidate();
    }
}
