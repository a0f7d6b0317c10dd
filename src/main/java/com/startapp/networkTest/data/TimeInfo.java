/*
 * Public mutable record of one time reading. It holds whether the time is synced, the drift and
 * age of the last sync, the source, the timestamp in several forms, and the calendar fields.
 * TimeSource starts as Device until it is set.
 */
package com.startapp.networkTest.data;

import com.startapp.networkTest.enums.TimeSources;

/**
 * One time reading, as com.startapp.networkTest.f.b fills it.
 */
public class TimeInfo {
    public boolean IsSynced;
    public long DeviceDriftMillis;
    public long MillisSinceLastSync;
    public TimeSources TimeSource = TimeSources.Device;
    public String TimestampTableau;
    public String TimestampDateTime;
    public float TimestampOffset;
    public long TimestampMillis;
    public int year, month, day, hour, minute, second, millisecond;
}
