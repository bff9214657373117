// Stand-in for the host IDE's GridLayoutManager (GUI designer runtime): lays components out in a grid of rows and columns given by their GridConstraints.
package com.intellij.uiDesigner.core;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.LinkedHashMap;
import java.util.Map;

public class GridLayoutManager implements LayoutManager2 {
  private final int myRowCount;
  private final int myColumnCount;
  private final Insets myMargin;
  private final int myHGap;
  private final int myVGap;
  private final Map<Component, GridConstraints> myConstraints = new LinkedHashMap<>();

  public GridLayoutManager(int rowCount, int columnCount) {
    this(rowCount, columnCount, new Insets(0, 0, 0, 0), -1, -1);
  }

  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap) {
    this(rowCount, columnCount, margin, hGap, vGap, false, false);
  }

  /**
   * The two sameSize flags are ignored in this stub, unlike the real class, which gives all
   * columns or rows an equal size when they are set.
   */
  public GridLayoutManager(int rowCount, int columnCount, Insets margin, int hGap, int vGap, boolean sameSizeHorizontally,
                           boolean sameSizeVertically) {
    myRowCount = rowCount;
    myColumnCount = columnCount;
    myMargin = margin;
    myHGap = hGap < 0 ? 5 : hGap;
    myVGap = vGap < 0 ? 5 : vGap;
  }

  public int getRowCount() {
    return myRowCount;
  }

  public int getColumnCount() {
    return myColumnCount;
  }

  public GridConstraints getConstraints(Component component) {
    return myConstraints.get(component);
  }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    if (!(constraints instanceof GridConstraints c)) throw new IllegalArgumentException("GridConstraints expected: " + constraints);
    if (c.getRow() + c.getRowSpan() > myRowCount || c.getColumn() + c.getColSpan() > myColumnCount) {
      throw new IllegalArgumentException("cell outside the " + myRowCount + "x" + myColumnCount + " grid");
    }
    myConstraints.put(comp, c);
  }

  @Override
  public void addLayoutComponent(String name, Component comp) {
  }

  @Override
  public void removeLayoutComponent(Component comp) {
    myConstraints.remove(comp);
  }

  /** Each column is as wide, and each row as high, as the largest one-cell component in it. */
  private int[][] cellSizes() {
    int[] widths = new int[myColumnCount];
    int[] heights = new int[myRowCount];
    for (Map.Entry<Component, GridConstraints> entry : myConstraints.entrySet()) {
      GridConstraints c = entry.getValue();
      Dimension size = c.myPreferredSize != null && c.myPreferredSize.width >= 0 ? c.myPreferredSize : entry.getKey().getPreferredSize();
      if (c.getColSpan() == 1) widths[c.getColumn()] = Math.max(widths[c.getColumn()], size.width);
      if (c.getRowSpan() == 1) heights[c.getRow()] = Math.max(heights[c.getRow()], size.height);
    }
    return new int[][]{widths, heights};
  }

  @Override
  public Dimension preferredLayoutSize(Container parent) {
    int[][] sizes = cellSizes();
    int width = myMargin.left + myMargin.right + myHGap * Math.max(0, myColumnCount - 1);
    int height = myMargin.top + myMargin.bottom + myVGap * Math.max(0, myRowCount - 1);
    for (int w : sizes[0]) width += w;
    for (int h : sizes[1]) height += h;
    return new Dimension(width, height);
  }

  @Override
  public Dimension minimumLayoutSize(Container parent) {
    // The minimum size equals the preferred size in this stub; the real class works it out from
    // the components' minimum sizes.
    return preferredLayoutSize(parent);
  }

  @Override
  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public void layoutContainer(Container parent) {
    int[][] sizes = cellSizes();
    int[] x = new int[myColumnCount + 1];
    int[] y = new int[myRowCount + 1];
    x[0] = myMargin.left;
    for (int i = 0; i < myColumnCount; i++) x[i + 1] = x[i] + sizes[0][i] + myHGap;
    y[0] = myMargin.top;
    for (int i = 0; i < myRowCount; i++) y[i + 1] = y[i] + sizes[1][i] + myVGap;
    for (Map.Entry<Component, GridConstraints> entry : myConstraints.entrySet()) {
      GridConstraints c = entry.getValue();
      int left = x[c.getColumn()];
      int top = y[c.getRow()];
      int width = x[c.getColumn() + c.getColSpan()] - left - myHGap;
      int height = y[c.getRow() + c.getRowSpan()] - top - myVGap;
      // Each component fills its whole cell area here, and anchor, fill and size policies are
      // ignored, unlike the real class, which places and sizes it by them.
      entry.getKey().setBounds(left, top, width, height);
    }
  }

  @Override
  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  @Override
  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  @Override
  public void invalidateLayout(Container target) {
  }
}
