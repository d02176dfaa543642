/*
 * Serializable block holding just a title, which serves as the top part of FeedExtraInHomepage.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class FeedExtraTop implements Serializable
{
	public String title;
}
