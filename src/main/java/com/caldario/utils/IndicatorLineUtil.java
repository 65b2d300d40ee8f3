package com.caldario.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class IndicatorLineUtil {

    /**
     * Narrows the indicator line by giving every tab a left and right margin (in dp). TabLayout
     * keeps its tabs in the private mTabStrip, which is reached by reflection.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip;
        try {
            // If the field is absent or unreadable, the tabs are left unchanged.
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            tabStrip = (LinearLayout) field.get(tabs);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        // Only existing tabs are changed, so call this after all tabs have been added.
        int left = DisplayUtils.dp2px(tabs.getContext(), leftDip);
        int right = DisplayUtils.dp2px(tabs.getContext(), rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            // Padding is cleared so the content and indicator span exactly the width left inside
            // the margins.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip equally between tabs, replacing any previous
            // params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
