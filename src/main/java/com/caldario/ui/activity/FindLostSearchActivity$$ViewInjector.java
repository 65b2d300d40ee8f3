/*
 * Binds FindLostSearchActivity's views from its layout after the parent toolbar bindings and wires
 * the confirm and send buttons to their handler methods; reset later clears those same references.
 */
package com.caldario.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldario.R;
import com.caldario.ui.activity.base.ToolbarActivity$$ViewInjector;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class FindLostSearchActivity$$ViewInjector {

    /**
     * Each view is looked up by id in source, cast to the field's declared type and stored on
     * target. The description string only labels the error raised when an id is missing.
     */
    public static void inject(final ButterKnife.Finder finder, final com.caldario.ui.activity.FindLostSearchActivity target, Object source) {
        //ToolbarActivity
        ToolbarActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.nameView, "field 'nameView'");
        target.nameView = (EditText) (view);
        view = finder.findRequiredView(source, R.id.ok, "field 'okView' and method 'confirm'");
        target.okView = (TextView) (view);
        // The anonymous listener keeps the final target, so a tap calls target.confirm() on the
        // instance bound here.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.confirm();
                    }
                });
        view = finder.findRequiredView(source, R.id.lrecyclerView, "field 'lrecyclerView'");
        target.lrecyclerView = (LRecyclerView) (view);
        view = finder.findRequiredView(source, R.id.still_send, "field 'stillSend' and method 'stillSend'");
        target.stillSend = (Button) (view);
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.stillSend();
                    }
                });
    }

    /**
     * Parent references are cleared first, then the four fields set by inject are nulled so the
     * activity stops holding views.
     */
    public static void reset(com.caldario.ui.activity.FindLostSearchActivity target) {

        //ToolbarActivity
        ToolbarActivity$$ViewInjector.reset(target);
        target.nameView = null;
        target.okView = null;
        target.lrecyclerView = null;
        target.stillSend = null;
    }

}
