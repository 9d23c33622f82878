/*
 * An empty class that declares no members and extends nothing.
 */
package com.midenix.peanut.view.activityimpl;

public class ReleaseActivity {
}
