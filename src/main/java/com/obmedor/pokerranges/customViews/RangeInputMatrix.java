package com.obmedor.pokerranges.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmedor.pokerranges.customViews.scrollView.CustomScrollView;
import com.obmedor.pokerranges.customViews.textView.CustomTextView;
import com.obmedor.pokerranges.eventHandler.RangeInputMatrixInputHandler;
import com.obmedor.pokerranges.eventHandler.RangeMatrixOnTouchHandler;
import com.obmedor.pokerranges.libCards.LibRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A title over the 13x13 hand matrix: pairs on the diagonal, suited hands above it, offsuit hands
 * below. A tap or a drag steps each cell it crosses to its next colour (white, then each of
 * COLORS, then white again); each colour in use is one sub range of the basis range.
 */
public class RangeInputMatrix extends LinearLayout {
  private static final String[] COLORS = {"#ff8080", "#80e080", "#80b0ff", "#ffd060"};

  private TextView title;
  private ArrayList<CustomTextView> cells = new ArrayList<>();
  private RangeMatrixOnTouchHandler touchHandler = new RangeMatrixOnTouchHandler(this);
  private CustomScrollView touchInterceptor;
  private RangeInputMatrixInputHandler rangeMatrixInputHandler;
  private boolean isEditable = false;

  public RangeInputMatrix(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    title = new TextView(context);
    addView(title);

    for (int row = 0; row < LibRange.RANKS.length(); row++) {
      LinearLayout line = new LinearLayout(context);
      for (int column = 0; column < LibRange.RANKS.length(); column++) {
        CustomTextView cell = new CustomTextView(context);
        cell.setText(category(row, column));
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        cell.setTextColor(Color.BLACK);
        CustomBorderDrawable defaultBackground = new CustomBorderDrawable(new RectShape());
        defaultBackground.setColor(Color.WHITE);
        cell.setDefaultBackground(defaultBackground);
        cell.setBackground(defaultBackground);
        cell.setColorList(COLORS);
        cell.setOnTouchListener(touchHandler);
        line.addView(cell);
        cells.add(cell);
      }
      addView(line);
    }
    touchHandler.setAllViews(cells);
  }

  private static String category(int row, int column) {
    if (row == column) {
      return "" + LibRange.RANKS.charAt(row) + LibRange.RANKS.charAt(row);
    }
    if (column > row) {
      return "" + LibRange.RANKS.charAt(row) + LibRange.RANKS.charAt(column) + "s";
    }
    return "" + LibRange.RANKS.charAt(column) + LibRange.RANKS.charAt(row) + "o";
  }

  public void setTouchInterceptor(CustomScrollView touchInterceptor) {
    this.touchInterceptor = touchInterceptor;
  }

  public void setTitle(String text) {
    title.setText(text);
  }

  public void setRangeMatrixInputHandler(RangeInputMatrixInputHandler rangeMatrixInputHandler) {
    this.rangeMatrixInputHandler = rangeMatrixInputHandler;
  }

  /**
   * Makes the cells square, 13 of them filling the screen's width.
   */
  public void alignLayout() {
    int size = getResources().getDisplayMetrics().widthPixels / LibRange.RANKS.length();
    for (CustomTextView cell : cells) {
      cell.setLayoutParams(new LayoutParams(size, size));
    }
  }

  /**
   * The comma-joined categories of every coloured cell.
   */
  public String getText() {
    ArrayList<String> categories = new ArrayList<>();
    for (CustomTextView cell : cells) {
      if (cell.isChecked()) {
        categories.add(cell.getText().toString());
      }
    }
    return TextUtils.join(",", categories);
  }

  /**
   * Maps each colour in use to the comma-joined categories painted in it.
   */
  public HashMap<Integer, String> getValueMap() {
    HashMap<Integer, String> valueMap = new LinkedHashMap<>();
    for (CustomTextView cell : cells) {
      if (cell.isChecked()) {
        int color = ((CustomBorderDrawable) cell.getBackground()).getPaint().getColor();
        valueMap.merge(color, cell.getText().toString(), (painted, category) -> painted + "," + category);
      }
    }
    return valueMap;
  }

  /**
   * While editable, touches paint the cells instead of scrolling the scroll view.
   */
  public void setIsEditable(boolean isEditable) {
    this.isEditable = isEditable;
    touchHandler.setMotionEventSensitive(isEditable);
    touchInterceptor.setMotionEventInterception(!isEditable);
  }

  public boolean isEditable() {
    return isEditable;
  }

  /**
   * Steps each listed cell to its next colour, as a tap would.
   */
  public void applyRange(String range) {
    for (String category : range.replaceAll("\\s", "").split(",")) {
      for (CustomTextView cell : cells) {
        if (cell.getText().toString().equals(category)) {
          cell.switchColor();
        }
      }
    }
    updateValue();
  }

  public void updateValue() {
    rangeMatrixInputHandler.onValueChanged();
  }
}
