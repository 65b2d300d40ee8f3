/*
 * Describes one grid entry built only through the nested Builder: its methods collect icon, text
 * and badge settings, build copies them into a Menu, and the Menu has no setters afterwards.
 */
package com.caldario.model.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * An entry of the home grid: icon, text and an optional badge number.
 */
public class Menu {

    private Drawable icon;
    private String content;
    private boolean showBadge;
    private int badgeNum;

    private Menu(Builder builder) {
        this.icon = builder.icon;
        this.content = builder.content;
        this.showBadge = builder.showBadge;
        this.badgeNum = builder.badgeNum;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public static class Builder {
        private Context context;
        private Drawable icon;
        private String content;
        private boolean showBadge;
        private int badgeNum;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int resId) {
            // Resolves the drawable at once with the builder's context, so the resource id must be
            // valid and the context non-null when icon is called.
            this.icon = ContextCompat.getDrawable(context, resId);
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Left unset, showBadge stays false and badgeNum stays 0.
         */
        public Builder isShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        public Builder badgeNum(int badgeNum) {
            this.badgeNum = badgeNum;
            return this;
        }

        /**
         * Each call makes a new Menu from the builder's current values, so one builder can produce
         * several entries.
         */
        public Menu build() {
            return new Menu(this);
        }
    }
}
