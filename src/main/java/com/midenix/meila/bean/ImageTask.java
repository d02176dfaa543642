package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * A picture the user picks or views: a local path to upload, or a url already on the server.
 * state: 1 waiting for upload, 2 uploading, 3 upload failed, 5 on the server (url set).
 */
public class ImageTask implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final int STATE_WAITING = 1;
	private static final int STATE_DONE = 5;

	public String path;
	public String url;
	/**
	 * A new task starts as waiting, with failedCount 0 and rotateDegree 0.
	 */
	public int state = STATE_WAITING;
	public int rotateDegree;
	public int failedCount;
	public TopicComment huati;
	public String mContent;
	public Object obj1;

	/** A picture already on the server. */
	public static ImageTask makeFromUrl(String url) {
		ImageTask task = new ImageTask();
		task.url = url;
		// Being done means url is already usable and no upload is needed. path stays null.
		task.state = STATE_DONE;
		return task;
	}

	/** A picture already on the server, shown with content as its text. */
	public static ImageTask makeFromUrl(String url, String content) {
		// Builds on makeFromUrl so the task is marked done as well.
		ImageTask task = makeFromUrl(url);
		task.mContent = content;
		return task;
	}

	/** A picture of a topic comment, shown with the comment's text. */
	public static ImageTask makeFromUrlForHuatiPinglun(String url, TopicComment comment) {
		ImageTask task = makeFromUrl(url);
		task.huati = comment;
		return task;
	}

	/** A local picture still to be uploaded. */
	public static ImageTask makeFromPath(String path) {
		ImageTask task = new ImageTask();
		task.path = path;
		// The url stays null until the upload sets it.
		task.state = STATE_WAITING;
		return task;
	}
}
