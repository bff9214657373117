/*
 * Registers a component that Spring creates only when the dev profile is active.
 */
package com.example.bodies;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component
@Profile("dev")
public class DevSetup {
}
