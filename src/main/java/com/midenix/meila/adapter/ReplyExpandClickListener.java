/*
 * Expands a comment's replies: each tap starts a fresh ReplyLoadTask, which reads the adapter,
 * arrow icon, reply container and comment from these final fields. A new task is needed per tap
 * because an AsyncTask instance can execute only once.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.meila.bean.TopicComment;

class ReplyExpandClickListener implements View.OnClickListener {
        final HuatiPinglunAdapter adapter;
        final ImageView   imageView;
        final ViewGroup   group;
        final TopicComment      comment;

        ReplyExpandClickListener(HuatiPinglunAdapter adapter, ImageView imageView, ViewGroup group, TopicComment comment) {
            this.adapter = adapter;
            this.imageView = imageView;
            this.group = group;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            new ReplyLoadTask(this).execute(new Void[]{});
        }
    }
