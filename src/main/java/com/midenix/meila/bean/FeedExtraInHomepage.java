/*
 * Serializable holder of a FeedExtraTop and a FeedExtraBottom, and FeedDataInHomepage keeps one in
 * its extra field.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class FeedExtraInHomepage implements Serializable
{
	public FeedExtraTop top;
	public FeedExtraBottom bottom;
}
