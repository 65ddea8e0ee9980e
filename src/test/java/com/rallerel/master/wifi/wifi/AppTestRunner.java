package com.rallerel.master.wifi.wifi;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but loading the app's com.sun.common classes into the sandbox as well:
 * Robolectric leaves every com.sun. class to the JVM's loader, where they would never see the
 * running app.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(builder.classNameTranslations, builder.interceptedMethods, builder.instrumentedPackages,
                builder.instrumentedClasses, builder.classesToNotAcquire, builder.packagesToNotAcquire, builder.classesToNotInstrument,
                builder.packagesToNotInstrument, builder.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("com.sun.common.") || super.shouldAcquire(name);
            }
        };
    }
}
