/*
 * Declares an empty final class that has no declared members.
 */
package com.velsavex.ldyfw.android;

public final /* synthetic */ class MainActivity$$ExternalSyntheticApiModelOutline0 {
}
