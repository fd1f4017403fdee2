/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.syvazo.model;

public class CheckWifiWorkEntry {
}
