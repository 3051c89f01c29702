package com.obraren.sceneadsdk.WinningDialog;

/**
 * Style 2 of the winning dialog; it reads the same config.
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
