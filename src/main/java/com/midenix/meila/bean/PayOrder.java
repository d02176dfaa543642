/*
 * Serializable class with no fields besides its fixed serialVersionUID.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PayOrder implements Serializable
{
    private static final long serialVersionUID = -7547956389353689447L;
}
