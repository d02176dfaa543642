/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.midenix.meila.adapter;

class EmptyHolder {
}
