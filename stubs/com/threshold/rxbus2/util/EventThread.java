// Replacement for the unserved RxBus 2: the delivery thread.
package com.threshold.rxbus2.util;

public enum EventThread { MAIN }
