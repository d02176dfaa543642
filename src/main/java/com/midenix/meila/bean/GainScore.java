package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * Points the user gained for an action (url), with the message to show.
 */
public class GainScore implements Serializable {
	private static final long serialVersionUID = 1L;

	public String gain_score_msg;
	public String url;

	/** The points gained by publishing a topic, kept until the topic's page shows them. */
	public static GainScore publishTopicGainScore;

	/**
	 * Only looks and does not consume, so the points stay for getPublishTopicGainScore.
	 */
	public static boolean hasPublishTopicGainScore() {
		return publishTopicGainScore != null;
	}

	/** Hands the kept points over once: a second call gives null. */
	public static GainScore getPublishTopicGainScore() {
		// Reading and then clearing the field makes the message show once.
		GainScore gs = publishTopicGainScore;
		publishTopicGainScore = null;
		return gs;
	}
}
