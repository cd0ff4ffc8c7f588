/*
 * Draws a shape filled with the drawable's own paint and then outlined with a separate stroke
 * paint, by default a one-pixel black border. setColor changes the fill and setStroke changes the
 * border.
 */
package com.obmedor.pokerranges.customViews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

  public class CustomBorderDrawable extends ShapeDrawable {

    private Paint fillpaint;
    private int strokeWidth = 1;

    private Paint strokepaint;

    public CustomBorderDrawable(Shape shape) {

      super(shape);

      fillpaint = getPaint();
      // The stroke paint is a copy, so its style, width and colour changes leave the fill paint
      // untouched.
      strokepaint = new Paint(fillpaint);
      strokepaint.setStyle(Paint.Style.STROKE);
      strokepaint.setStrokeWidth(strokeWidth);
      strokepaint.setARGB(255, 0, 0, 0);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
      // draw the fill part
      shape.draw(canvas, paint);
      // draw the border
      shape.draw(canvas, strokepaint);
    }

    public void setColor(int color) {
      // fillpaint is the drawable's own paint, the same one ShapeDrawable hands to onDraw for the
      // fill pass.
      fillpaint.setColor(color);
    }

    public void setStroke(int width, int color)
    {
      strokepaint.setColor(color);
      strokepaint.setStrokeWidth(width);
    }
  }
