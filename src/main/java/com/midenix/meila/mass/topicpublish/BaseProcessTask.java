package com.midenix.meila.mass.topicpublish;

/**
 * A piece of image work that ProcessTaskManager runs off the UI thread: process() stores its
 * result and marks whether it worked.
 */
abstract class BaseProcessTask
{
    private Object result;
    /**
     * Starts as failed, so a process() that marks nothing counts as a failure.
     */
    private boolean success = false;

    protected abstract void process();

    void setResult(Object result)
    {
        this.result = result;
    }

    Object getResult()
    {
        return result;
    }

    void markSuccess()
    {
        success = true;
    }

    void markFail()
    {
        success = false;
    }

    boolean isSuccess()
    {
        return success;
    }
}
