/*
 * Declares an empty class: no fields, no methods, only the implicit constructor.
 */
package com.syvazo.model;

public class StringResponseEntry {
}
