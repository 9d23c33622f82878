package com.midenix.peanut.Encounter;

/**
 * 邂逅页面发出的事件
 */
public class EncounterEvent {
}
