package com.quavafen.stepaward.module.dialog.sign;

/**
 * Posted when the sign strip's 2-yuan red packet has been opened.
 */
public class RedPacketOpenEvent {
}
