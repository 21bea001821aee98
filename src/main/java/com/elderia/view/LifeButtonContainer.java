/*
 * Builds a scrolling grid of app buttons grouped into titled, colored sections, and returns the
 * inflated root from getView once filled. addApp writes into whichever section and row
 * addDelimiter and addNewRow last created, so a delimiter has to come before the first button.
 * setMeasure should be called before the first button so the measure uses the real width. Buttons
 * fill four slots per row, and a new row opens whenever col wraps back to zero. The first row ever
 * added is measured to fix a one-row height that later sections start with, and getView passes
 * that height to each LifeSectionLayout before arming its expand arrows.
 */
package com.elderia.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderia.R;

import java.util.ArrayList;

public class LifeButtonContainer {
    /**
     * One entry per addDelimiter call, in call order; getView walks it to pass on the row height
     * and set up the arrows.
     */
    private ArrayList<LifeSectionLayout> sectionList;
    private Context context;
    private int col;
    private int totalColumn;
    private int appWidth;
    private int appHeight;
    private int rowHeight;
    private LifeSectionLayout sectionRowLayout;
    private int rowcnt;
    private int curSection;
    private View view;
    private View rowView;
    private ViewGroup viewGroup;
    private LayoutInflater inflater;
    /**
     * Slot ids inside a life_row layout, indexed by col. col runs up to totalColumn - 1, so this
     * array needs at least totalColumn entries.
     */
    private int[] appId = new int[]{R.id.app_button1, R.id.app_button2, R.id.app_button3, R.id.app_button4};
    /**
     * Shared with LifeSectionLayout. A section index picks its color modulo the length, so section
     * 7 uses index 1.
     */
    public  static int[] sectionColor = new int[]{R.color.life_section_1, R.color.life_section_2,
                                           R.color.life_section_3, R.color.life_section_4, R.color.life_section_5,
                                            R.color.life_section_6};
    private LinearLayout contentLayout;
    private int realWidth;
    private int delimiterHeight;

    public LifeButtonContainer(LayoutInflater inflater, ViewGroup viewGroup, Context context) {
        this.inflater = inflater;
        this.viewGroup = viewGroup;
        view = inflater.inflate(R.layout.life_activity, viewGroup, false);
        contentLayout = (LinearLayout)view.findViewById(R.id.life_content);
        this.context = context;
        this.totalColumn = 4;
        // WRAP_CONTENT also marks that no row has been measured yet; addNewRow replaces it exactly
        // once.
        rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        col = 0;
        delimiterHeight = 0;
        // Starts at -1 so the first addDelimiter makes it 0.
        curSection = -1;
        sectionList = new ArrayList<LifeSectionLayout>();
    }

    public View getView() {
        for (int i = 0; i < sectionList.size(); i ++) {
            LifeSectionLayout layout = sectionList.get(i);
            // Each section keeps this height to return to when collapsed; setExpandFlag only shows
            // arrows where a section has two or more rows.
            layout.setRowHeight(rowHeight);
            layout.setExpandFlag();
        }
        return view;
    }

    private void addNewRow() {
        rowView = inflater.inflate(R.layout.life_row, sectionRowLayout, false);
        sectionRowLayout.addView(rowView);
        // Only the first row ever added takes this branch. The content is measured at the
        // setMeasure width with a fixed 1000 px height. The section holds a single row at that
        // moment, so its measured height becomes the collapsed height for this section and for
        // every section created afterwards.
        if (rowHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            contentLayout.measure(View.MeasureSpec.makeMeasureSpec(realWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            rowHeight = sectionRowLayout.getMeasuredHeight();
            sectionRowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    rowHeight));
        }

        rowcnt ++;
    }

    public boolean addApp(int id, String name, String description, int icon, String action, String data_uri, int introduced, int warning) {
        // Inflates a nav_app AppButton, fills it, and places it through the RelativeLayout
        // overload, which always returns true.
        AppButton button = (AppButton)inflater.inflate(R.layout.nav_app, null);
        button.setContent(context, id, name, description, icon, action, data_uri, introduced, warning);
        return addApp(button);
    }


    public boolean addApp(RelativeLayout button) {
        //add to last row
        if (col == 0)
            addNewRow();

        LinearLayout appLayout;
        // col is 0 to 3 here. For example, the fifth button after a delimiter finds col at 0,
        // opens a second row, and lands in app_button1.
        appLayout = (LinearLayout)rowView.findViewById(appId[col]);
        appLayout.addView(button);
        col ++;
        if (col == totalColumn)
            col = 0;
        return true;
    }

    public boolean addDelimiter(String title) {
        RelativeLayout section;
        section = (RelativeLayout) inflater.inflate(R.layout.life_section, null);
        TextView T;
        T = (TextView)section.findViewById(R.id.life_section_title);
        T.setText(title);
        return addDelimiter(section);
    }

    public boolean addDelimiter(RelativeLayout section) {

        // Sections are numbered from 0 in call order. Resetting col below makes the next addApp
        // open a fresh row in this section.
        curSection ++;
        rowcnt = 0;
        TextView T;

        T = (TextView)section.findViewById(R.id.life_section_title);

        T.setTextColor(context.getResources().getColor(sectionColor[curSection % sectionColor.length]));

        contentLayout.addView(section);
        //container holding this section's rows
        sectionRowLayout = new LifeSectionLayout(context, curSection);
        // rowHeight is still WRAP_CONTENT for the first section and the measured one-row height
        // afterwards, so later sections start collapsed to one row.
        sectionRowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                rowHeight));
        sectionRowLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.addView(sectionRowLayout);
        sectionList.add(sectionRowLayout);
        col = 0;
        return true;
    }

    public void setMeasure(int width, int height) {
        // Only the width is kept; the height argument is ignored.
        realWidth = width;
    }
}
