/*
 * Component without members, named cashier by default, the bean that Labels' expression
 * references.
 */
package com.example.audit;

import org.springframework.stereotype.Component;

@Component
public class Cash<caret>ier {
}
