/*
 * Packs app tiles into a grid of equal-width columns inside the life_content layout, tracking the
 * vertical room left so a page stops accepting tiles once full. measure sizes the page, one sample
 * tile and one section header, and from them derives the column count and side margins.
 * addDelimiter opens a colored section, while addApp and hasRoom fill rows column by column. col,
 * freeHeight and the current row are shared by these calls and carry over from one call to the
 * next. In scrollable mode the remaining height is never reduced.
 */
package com.elderia.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.source.DEBUG;

/**
 * Lays buttons out in sections of rows. measure() must be called first to set sizes and
 * freeHeight. Rows are added to the section layout that the last addDelimiter created, or straight
 * to the content when there is none.
 */
public class AppButtonContainer {

    private Context context;
    private View view;
    /**
     * The row being filled; a new one replaces it whenever a tile arrives while col is 0.
     */
    private LinearLayout rowLayout;
    /**
     * Vertical holder for the rows of the latest section; null until the first successful
     * addDelimiter.
     */
    private LinearLayout sectionRowLayout;
    private LinearLayout contentLayout;

    private int appHeight;
    private int appWidth;
    private int delimiterHeight;

    private int contentHeight;
    private int contentWidth;

    private int contentColumn;
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;

    // 剩余高度
    private int freeHeight;
    /**
     * Index of the next free column in rowLayout; 0 means the next tile opens a new row.
     */
    private int col;

    private boolean isScrollable;

    /**
     * Starts at -1 so the first successful addDelimiter picks index 0 of sectionColor.
     */
    private int curSection;
    private int[] sectionColor = {
            R.color.life_section_1, R.color.life_section_2, R.color.life_section_3,
            R.color.life_section_4, R.color.life_section_5, R.color.life_section_6
    };

    public AppButtonContainer(View view, Context context) {
        this.view = view;
        this.context = context;

        // Margins are in pixels; measure overwrites the left and right ones to centre the columns.
        this.marginTop = 8;
        this.marginLeft = 5;
        this.marginRight = 5;
        this.marginBottom = 4;
        this.col = 0;
        this.freeHeight = 0;
        this.delimiterHeight = 0;
        this.isScrollable = false;
        this.curSection = -1;
    }

    public void setScrollable(boolean scrollable) {
        this.isScrollable = scrollable;
    }

    public View getView() {
        return view;
    }

    private void addNewRow() {
        rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A page without sections (the launcher's first) takes its rows straight into the content.
        (sectionRowLayout != null ? sectionRowLayout : contentLayout).addView(rowLayout);
    }

    public boolean addApp(RelativeLayout appButton) {
        // 有新行
        if (col == 0) {
            // 剩余空间不足
            if (freeHeight <= this.appHeight) {
                return false;
            } else {
                // 添加新行
                addNewRow();
                DEBUG.o(contentLayout.getMeasuredHeight());
                if (!isScrollable) {
                    freeHeight -= this.appHeight;
                }
            }
        }
        // 剩余列数
        if (col < contentColumn) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.appWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            appButton.setLayoutParams(params);
            rowLayout.addView(appButton);
            col++;
            // Wrapping here makes the next call charge the height of a fresh row.
            if (col == contentColumn) {
                col = 0;
            }
            return true;
        } else {
            col = 0;
            return false;
        }
    }

    public boolean addDelimiter(RelativeLayout delimiter) {
        // Like rows, a header needs strictly more room than its own height.
        if (this.freeHeight > this.delimiterHeight) {
            curSection++;
            TextView temp = (TextView) delimiter.findViewById(R.id.life_section_title);
            // The modulo cycles the six colors, so the seventh section reuses the first.
            temp.setTextColor(this.context.getResources().getColor(
                    sectionColor[curSection % sectionColor.length]));
            this.contentLayout.addView(delimiter);
            sectionRowLayout = new LinearLayout(context);
            sectionRowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sectionRowLayout.setOrientation(LinearLayout.VERTICAL);
            this.contentLayout.addView(sectionRowLayout);
            if (!isScrollable) {
                this.freeHeight -= this.delimiterHeight;
            }
            // Both branches reset col, so the next tile always opens a new row, either inside the
            // new section or under the rejected header.
            this.col = 0;
            return true;
        } else {
            this.col = 0;
            return false;
        }
    }

    public void measure(RelativeLayout appButton, RelativeLayout delimiter, int width, int height) {
        // 测量Item
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        contentLayout = (LinearLayout) view.findViewById(R.id.life_content);
        this.contentWidth = this.contentLayout.getMeasuredWidth();
        this.contentHeight = this.contentLayout.getMeasuredHeight();

        // UNSPECIFIED specs let the sample tile and header report their natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        appButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        appButton.measure(widthSpec, heightSpec);
        // 测量宽高
        this.appWidth = appButton.getMeasuredWidth();
        // appHeight includes the vertical margins, so each row spends the tile plus 12 pixels.
        this.appHeight = appButton.getMeasuredHeight() + marginTop + marginBottom;

        // Example: contentWidth 480 and appWidth 100 give 480 / 110 = 4 columns, then (480 - 400)
        // / 4 / 2 = 10 pixels on each side.
        this.contentColumn = this.contentWidth / (this.appWidth + 10);
        marginLeft = marginRight = (this.contentWidth - appWidth * contentColumn)
                / contentColumn / 2;

        if (isScrollable) {
            // When scrolling, the caller's height replaces the measured content height as the
            // budget.
            this.contentHeight = height;
        }

        // 剩余高度
        freeHeight = this.contentHeight;

        // 区域间距离
        if (delimiter != null) {
            delimiter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            delimiter.measure(widthSpec, heightSpec);
            delimiterHeight = delimiter.getMeasuredHeight();
        }
    }

    public boolean hasRoom() {
        // Wraps col as addApp's overflow branch does; a partly filled row always has room,
        // otherwise a new row must fit under the same strict test as addApp.
        if (col >= contentColumn) {
            col = 0;
        }
        return col != 0 ? true : (freeHeight > this.appHeight);
    }

    /**
     * Re-measures only the root; the sizes, columns and freeHeight from measure stay unchanged.
     */
    public void getMeasure(int w, int h) {
        this.view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }
}
