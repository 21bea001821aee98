/*
 * Holds the rows of one section and switches its own height between one row and all rows. The
 * single-argument addView remembers the first and latest rows added. After the container passes
 * the collapsed height and calls setExpandFlag, the arrows in those two rows call back
 * onExpandClick, which swaps the layout height.
 */
package com.elderia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elderia.R;

public class LifeSectionLayout extends LinearLayout {

    private View firstRow;
    private View lastRow;
    private int rowHeight;
    private ArrowView firstArrow;
    private ArrowView lastArrow;
    private int curSection;

    public LifeSectionLayout(Context context, AttributeSet attr, int curSection) {
        super(context, attr);

        this.curSection = curSection;

    }

    public LifeSectionLayout(Context context, int curSection) {
        super(context);
        this.curSection = curSection;
    }

    @Override
    public void addView(View child) {
        // The first child becomes firstRow and each later one overwrites lastRow. lastRow
        // therefore ends as the final row, and stays null in a one-row section.
        super.addView(child);
        if (firstRow == null)
            firstRow = child;
        else
            lastRow = child;
    }

    public void setRowHeight(int height) {
        rowHeight = height;
    }

    public void setExpandFlag() {

        // With fewer than two rows nothing is hidden, so no arrows are shown.
        if (lastRow != null) {
            firstArrow = (ArrowView)firstRow.findViewById(R.id.app_arrow);
            firstArrow.setArrowColor(LifeButtonContainer.sectionColor[curSection % LifeButtonContainer.sectionColor.length]);
            firstArrow.setDirection(1);
            firstArrow.setVisibility(VISIBLE);
            firstArrow.setParentView(this);
            lastArrow = (ArrowView)lastRow.findViewById(R.id.app_arrow);
            lastArrow.setArrowColor(LifeButtonContainer.sectionColor[curSection % LifeButtonContainer.sectionColor.length]);
            lastArrow.setDirection(0);
            lastArrow.setVisibility(VISIBLE);
            lastArrow.setParentView(this);
        }
    }

    public void onExpandClick(ArrowView sender) {
        // The first row's arrow expands the section to WRAP_CONTENT and hides itself; the last
        // row's arrow restores rowHeight and shows the first arrow again.
        if (sender == firstArrow) {
            firstArrow.setVisibility(GONE);
            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (sender == lastArrow) {
            firstArrow.setVisibility(VISIBLE);
            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }
}
