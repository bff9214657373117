/*
 * Registers the Kotlin class Stove as a Spring component with no members.
 */
package com.example.kitchen

import org.springframework.stereotype.Component

@Component
class Stove
