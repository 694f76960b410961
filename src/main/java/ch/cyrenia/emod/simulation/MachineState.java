package ch.cyrenia.emod.simulation;

/**
 * The states a machine tool can be in during its life time.
 */
public enum MachineState {
	/** Machine is switched off. */
	OFF,
	/** Machine is on, its main drives are off. */
	STANDBY,
	/** Machine is ready to process. */
	READY,
	/** Machine is processing a part. */
	PROCESS;
}
