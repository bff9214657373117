/*
 * Plain class in com.example.flow with no members.
 */
package com.example.flow;

public class Clock {
}
