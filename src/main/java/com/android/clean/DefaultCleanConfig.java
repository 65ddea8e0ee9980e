/*
 * CleanConfig implementation that declares no fields or methods of its own.
 */
package com.android.clean;

import com.android.contract.CleanConfig;

public class DefaultCleanConfig implements CleanConfig {
}
