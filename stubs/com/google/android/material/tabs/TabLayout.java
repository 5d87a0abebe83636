// Stand-in for Material Components TabLayout (not reachable here): only the members this app
// calls. Child 0 is the tab strip (a LinearLayout); each tab is a LinearLayout holding a TextView.
// Tabs are created by the TabLayoutMediator stand-in.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selected;
    private int mode = MODE_FIXED;
    private boolean textColorsSet;
    private int normalTextColor;
    private int selectedTextColor;
    TabLayoutMediator mediator;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColorsSet = true;
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        updateTabs();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** MODE_FIXED shares the width equally among the tabs; MODE_SCROLLABLE sizes each tab to its text. */
    public void setTabMode(int mode) {
        this.mode = mode;
        setFillViewport(mode == MODE_FIXED);
        updateTabs();
    }

    Tab newTab() {
        return new Tab(this);
    }

    void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view);
        if (selected == null) {
            selected = tab;
        }
        updateTabs();
    }

    void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    void selectTab(Tab tab) {
        selected = tab;
        updateTabs();
    }

    private void updateTabs() {
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.view.setSelected(tab == selected);
            // Until setTabTextColors is called, tabs keep the TextView's default colour rather
            // than the theme's tab colours that Material's TabLayout applies.
            if (textColorsSet) {
                tab.textView.setTextColor(tab == selected ? selectedTextColor : normalTextColor);
            }
        }
        invalidate();
    }

    /** Draws the selected-tab indicator, 2dp high, under the selected tab. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            // The indicator jumps straight to the selected tab; Material's TabLayout slides it
            // between tabs.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(selected.view.getLeft(), getHeight() - height, selected.view.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static class Tab {
        final LinearLayout view;
        final TextView textView;
        int position;

        Tab(final TabLayout parent) {
            Context context = parent.getContext();
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            view.addView(textView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected still calls onTabSelected.
                    // Material's TabLayout reports that case as a reselection instead.
                    parent.selectTab(Tab.this);
                    if (parent.mediator != null) {
                        parent.mediator.onTabSelected(Tab.this);
                    }
                }
            });
        }

        public Tab setText(CharSequence text) {
            textView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return textView.getText();
        }
    }
}
