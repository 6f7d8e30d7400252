/*
 * Declares an empty final class that has no fields or methods.
 */
package com.talvator.terminalclock;

public final class Placeholder {
}
