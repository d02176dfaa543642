/*
 * On a successful save, writes the clipped image's path into both the manager's clipImgPath and
 * the captured PublishTopicSaveData, then persists that data with save(). A failed save changes
 * neither field.
 */
package com.midenix.meila.mass.topicpublish;

import com.midenix.meila.bean.PublishTopicSaveData;
import com.midenix.meila.mass.topicpublish.topicpublishfragment.TopicPublisher;

class PublishSaveCallback
    implements TopicPublisher.SaveImageCallback
{
    final TopicPublishDataManager controller;
    final PublishTopicSaveData saveData;

    PublishSaveCallback(TopicPublishDataManager controller, PublishTopicSaveData saveData)
    {
        this.controller = controller;
        this.saveData = saveData;
    }

    public void saveOK(String path)
    {
        saveData.imgPath = controller.clipImgPath = path;
        saveData.save();
    }

    public void saveFailed(String msg)
    {
    }
}
