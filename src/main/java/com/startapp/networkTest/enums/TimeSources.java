package com.startapp.networkTest.enums;

/**
 * Where a reading's time came from.
 */
public enum TimeSources {
    Device, GPS, NTP
}
