package com.midenix.meila.adapter;

/**
 * Turns a picture click into Handler message 3 with row and picture index as arguments.
 */
class HandlerPicClickCallback implements TopicCommentAdapter2.OnPicClickListener
{
    final TopicCommentAdapter2 owner;

    HandlerPicClickCallback(TopicCommentAdapter2 owner)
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
