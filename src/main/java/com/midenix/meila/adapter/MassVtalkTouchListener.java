/*
 * Treats a down followed by an up, with no move recorded after the down, as a tap on a works row,
 * and then opens that vtalk's topic detail. The flags live across calls, and each down clears the
 * move flag.
 */
package com.midenix.meila.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.bean.MassVtalk;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class MassVtalkTouchListener implements View.OnTouchListener {
    final CommonWorksAdapter adapter;
    final MassVtalk vtalk;
    private boolean touchDown=false;
    private boolean touchMoved=false;
    private boolean touchUp=false;

    MassVtalkTouchListener(CommonWorksAdapter adapter, MassVtalk vtalk) {
        this.adapter = adapter;
        this.vtalk = vtalk;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown=true;
                touchMoved=false;
                break;
            case MotionEvent.ACTION_UP:
                touchUp=true;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved=true;
                break;
        }

        // Down, up gives a tap. Down, move, up gives none, and the three flags keep their values
        // until a tap resets them.
        if(touchDown&&touchUp&&!touchMoved){
            touchDown=false;
            touchMoved=false;
            touchUp=false;

            if (vtalk.vtalk != null) {
                adapter.activity.startActivity(com.midenix.meila.home.vtalk.TopicDetailActivity.getStartActIntent(adapter.activity, vtalk.vtalk.slug));
            }
        }
        // Returning false lets the view's own touch handling run after this listener.
        return false;
    }
}
