package com.midenix.meila.mass.topicpublish;

/**
 * Request codes the crop screen opens the preview with: one for the plain flow, one for the flow
 * that goes on into a group ("from").
 */
final class RequestCode
{
    static final int FILT_CODE = 1011;
    static final int ADD_CONCRETE_MASS_CODE = 1012;

    /**
     * Constants only; never instantiated.
     */
    private RequestCode()
    {
    }
}
