/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.midenix.meila.widget;

@SuppressWarnings("unused")
class EmptyStubB {
}
