/*
 * Stand-in for the licence check of the EMod simulation program, which is not
 * part of this project. No licence can be had here: every action is refused.
 */
package ch.cyrenia.emod.licensing;

/**
 * Tells which actions the licence allows.
 */
public class LicenseHandler {

	/**
	 * @param action the action
	 * @return whether the licence allows the action: never
	 */
	public static boolean can(LicenseActions action) {
		return false;
	}
}
