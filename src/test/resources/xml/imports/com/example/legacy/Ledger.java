/*
 * Ledger class that has no members.
 */
package com.example.legacy;

public class Ledger {
}
