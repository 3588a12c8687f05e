package com.selsato.wuxia;

/**
 * Loader
 * Loads the native game library once
 */
public class Loader {
    private static boolean m_isLoaded = false;

    /**
     * The flag is set before loading, so if loadLibrary throws, later calls never retry.
     * Synchronized so two threads cannot both load.
     */
    public static synchronized void load() {
        if (!m_isLoaded) {
            m_isLoaded = true;
            System.loadLibrary("game");
        }
    }
}
