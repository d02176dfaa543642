package com.midenix.meila.adapter;

/**
 * The listener that a filtered home list keeps for its product rows. Nothing calls it yet, so it
 * declares no calls.
 */
public interface ProductListListener {
}
