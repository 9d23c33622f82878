/*
 * An empty class with no members and no behavior.
 */
package com.midenix.peanut.view.fragmentimpl;

public class VoiceRecordFragment
{
}
