/*
 * An empty Activity subclass with no members or behaviour of its own.
 */
package com.midenix.meila.menu;

import android.app.Activity;

public class ShowcaseActivity extends Activity 
{
}
