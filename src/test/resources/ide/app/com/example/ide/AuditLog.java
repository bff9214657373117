/*
 * Plain class with no members and no Spring annotation.
 */
package com.example.ide;

public class AuditLog {
}
