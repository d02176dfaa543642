/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.midenix.meila.e;

class Placeholder
{
}
