package ch.cyrenia.emod.licensing;

/**
 * Actions of the program that need a licence.
 */
public enum LicenseActions {
	/** Configure and run a simulation. */
	RUNSIMULATION,
	/** Edit the scenario of a session. */
	EDIT_SCENARIO;
}
