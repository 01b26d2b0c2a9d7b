/*
 * Holds one static flag shared by all screens. It is false until some code sets it.
 */
package game;

/**
 * Set once the trial has run out; screens then leave the trial dialog open.
 */
public final class LicenseInfo {
	public static boolean expired;
}
