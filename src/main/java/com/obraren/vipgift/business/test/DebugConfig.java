package com.obraren.vipgift.business.test;

/**
 * The mall's debug switch: the same switch as the app locker's, whose isDebug() it inherits.
 */
public class DebugConfig extends com.veltatro.test.DebugConfig {
}
