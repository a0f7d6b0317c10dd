package com.startapp.networkTest;

/**
 * Shared settings (a.b) and the shared time source (b()).
 */
public class c_2 {
    public static final c_2 a = new c_2();
    public final Settings b = new Settings();
    private static com.startapp.networkTest.f.b timeSource;

    public static synchronized com.startapp.networkTest.f.b b() {
        if (timeSource == null) {
            timeSource = new com.startapp.networkTest.f.b();
        }
        return timeSource;
    }

    public static class Settings {
        /** When false, the time source never asks an NTP server. */
        public boolean NTP_SYNC_ENABLED = true;
    }
}
