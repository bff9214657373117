/*
 * Memberless class behind the two AuditLog beans that AppConfig declares.
 */
package com.example.app;

public class AuditLog {
}
