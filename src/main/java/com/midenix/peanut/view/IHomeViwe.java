/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.midenix.peanut.view;

public class IHomeViwe
{
}
