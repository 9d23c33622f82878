/*
 * Declares an empty interface with no methods, so it only names a type.
 */
package com.midenix.peanut.model;

public interface IHomeModel {
}
