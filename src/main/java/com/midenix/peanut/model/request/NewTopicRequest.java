/*
 * Declares an empty class that carries no fields or methods.
 */
package com.midenix.peanut.model.request;

public class
NewTopicRequest {
}
