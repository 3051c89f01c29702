package com.obraren.sceneadsdk.WinningDialog.event;

import com.obraren.sceneadsdk.event.BaseEvent;

/**
 * Types arrive in order: START, then one of SUCCESS or FAIL.
 */
public class WinningDialogEvent extends BaseEvent<Object> {
    public static final int START = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    public WinningDialogEvent(int type) {
        super(type);
    }

    public WinningDialogEvent(int type, Object data) {
        super(type, data);
    }
}
