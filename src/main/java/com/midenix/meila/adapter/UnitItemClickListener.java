/*
 * Handles a tap on a homepage unit row: it reports a click event, logs stat data and jumps to the
 * unit's target through MeilaJump.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.api.report.EventReporter;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.menu.BaseActivityGroup;

class UnitItemClickListener implements View.OnClickListener{
    final HomepageUnitAdapter adapter;
    final HomepageUnit unit;
    final BaseActivityGroup activity;
    UnitItemClickListener(HomepageUnitAdapter a, HomepageUnit u,BaseActivityGroup ac){
        adapter=a;
        unit=u;
        activity=ac;
    }
    @Override
    public void onClick(View v) {
        // The event is reported before the null check, so the count also includes taps on rows
        // without a unit.
        EventReporter.eventReport("home_list_item_click_count");
        if(unit!=null){
            StatFunctions.log_click_index_feeditem(unit.jump_label, unit.jump_data, unit.title);
            if(unit.vtalk!=null){
                // The unit's user is copied onto its vtalk before the jump, so the target receives
                // the author along with it.
                unit.vtalk.user=unit.user;
            }
            MeilaJump.jump(activity, unit.jump_data, unit.jump_label, unit.vtalk);
        }
    }}
