package com.midenix.peanut.event;

/**
 * WeChat reported a payment as done.
 */
public class WXPayEvent {
}
