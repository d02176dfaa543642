/*
 * Carries a dialog's title, body, button labels, highlight flag and a Drawable, which sits in the
 * field named resourceId.
 */
package com.midenix.meila.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class UnifyDialogData implements Serializable
{
	public String title;
	public String content;
	public String okString;
	public String cancelString;
	public Drawable resourceId;
	public boolean isHighLight;
}
