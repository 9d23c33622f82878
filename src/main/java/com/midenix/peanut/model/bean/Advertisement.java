package com.midenix.peanut.model.bean;

import java.io.Serializable;

/**
 * An advertisement row of the recommendation list (view type 4); the server serves none.
 */
public class Advertisement implements Serializable {
}
