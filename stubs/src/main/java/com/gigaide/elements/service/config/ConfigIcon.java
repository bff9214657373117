// Stand-in for the host's @ConfigIcon: marks the method that gives the icon an element shows in the settings.
package com.gigaide.elements.service.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigIcon {
}
