/*
 * Single callback a received postcard view uses to open chat.
 */
package com.midenix.peanut.loverletter;

public interface IReceiverPostcard {
    void toChat();
}
