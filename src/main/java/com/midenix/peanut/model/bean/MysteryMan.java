/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.midenix.peanut.model.bean;

public class MysteryMan {
}
