/*
 * Scope class in Spring Batch's package that has no members.
 */
package org.springframework.batch.core.scope;

public class StepScope {
}
