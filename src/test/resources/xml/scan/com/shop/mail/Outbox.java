/*
 * Outbox class that declares no members.
 */
package com.shop.mail;

public class Outbox {
}
