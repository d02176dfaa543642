/*
 * Event of type MTA_GAME_USER that reports a game user's world name, account and level, taken from
 * a clone made at construction.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.GameUser;
import com.tencent.stat.util.StatUtils;

import org.json.JSONObject;

public class MtaGameUserEvent extends StatEvent {
    private GameUser gameUser = null;

    public MtaGameUserEvent(Context context, int eventId, GameUser gameUser) {
        super(context, eventId);
        // A null gameUser argument throws NullPointerException here.
        this.gameUser = gameUser.clone();
    }

    @Override
    public EventType getType() {
        return EventType.MTA_GAME_USER;
    }

    @Override
    public boolean fillJson(JSONObject jsonObject) {
        // Returns false, adding nothing, only when no user is held.
        boolean z = false;
        if (this.gameUser != null) {
            StatUtils.putOptional(jsonObject, "wod", this.gameUser.getWorldName());
            StatUtils.putOptional(jsonObject, "gid", this.gameUser.getAccount());
            StatUtils.putOptional(jsonObject, "lev", this.gameUser.getLevel());
            z = true;
        }
        return z;
    }
}
