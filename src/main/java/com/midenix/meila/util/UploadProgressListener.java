package com.midenix.meila.util;

/**
 * Told of an image upload's progress; the publish screen keeps one for its uploads.
 */
public interface UploadProgressListener
{
}
