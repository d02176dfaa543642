/*
 * Turns a picture click into message 3 on the owning adapter's handler, with item index as arg1
 * and picture index as arg2.
 */
package com.midenix.meila.adapter;

class HandlerPicClickCallback implements TestReportAdapter.OnPicClickListener
{
    final TestReportAdapter owner;

    HandlerPicClickCallback(TestReportAdapter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClicked(int index, int subIndex)
    {
        owner.handler.sendMessage(owner.handler.obtainMessage(3,index,subIndex));
    }
}
