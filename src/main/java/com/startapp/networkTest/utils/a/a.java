package com.startapp.networkTest.utils.a;

/**
 * The parts of a local date and time: a year, b month (1 to 12), c day, d hour, e minute,
 * f second, g millisecond.
 */
public class a {
    public int a, b, c, d, e, f, g;
}
