package com.android.contract;

/**
 * Marker for a clean configuration. It declares no members.
 */
public interface CleanConfig {
}
