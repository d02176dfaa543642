/*
 * An empty serializable class with no fields or methods.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductLabelData implements Serializable{
	
}
