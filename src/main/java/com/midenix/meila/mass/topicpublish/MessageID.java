package com.midenix.meila.mass.topicpublish;

/**
 * Handler message codes of the crop screen.
 */
final class MessageID
{
    /** Save the cropped bitmap carried as the message's obj, then go on to the preview. */
    static final int SAVE_IMAGE = 86;

    /**
     * Constants only; never instantiated.
     */
    private MessageID()
    {
    }
}
