/*
 * Looks up localized inspection messages in the bundle.LocalInspections resource bundle. The
 * key-only overload passes the shared instance to the overload that takes a bundle, and that
 * overload formats the message with the given parameters.
 */
package com.intellij.spring.bundle;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public final class LocalInspectionsBundle extends DynamicBundle {
    static protected LocalInspectionsBundle SPRING_INSTANCE = new LocalInspectionsBundle();

    public static final String BUNDLE_LOCAL_INSPECTIONS = "bundle.LocalInspections";

    protected LocalInspectionsBundle() {
        super(BUNDLE_LOCAL_INSPECTIONS);
    }

    @Nls
    public static String getSpringMessage(@NotNull @NonNls @PropertyKey(resourceBundle = BUNDLE_LOCAL_INSPECTIONS) String key, @NotNull Object... params) {
        return getSpringMessage(SPRING_INSTANCE, key, params);
    }

    @Nls
    public static String getSpringMessage(@NotNull DynamicBundle dynamicBundle, @NotNull @NonNls @PropertyKey(resourceBundle = BUNDLE_LOCAL_INSPECTIONS) String key, @NotNull Object... params) {
        return dynamicBundle.getMessage(key, params);
    }
}
