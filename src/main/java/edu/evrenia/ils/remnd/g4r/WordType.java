package edu.evrenia.ils.remnd.g4r;

/**
 * The integer values in the comments equal ordinal(), so reordering constants changes them.
 */
public enum WordType
{
	/** Integer value is 0. Indicates concrete entities,
	 * @global
	 */
	CONCRE,
	/** Integer value is 1.
	 * @global
	 */
	CONCEP,
	/** Integer value is 2.
	 * @global
	 */
	IMAGE,
	/** Integer value is 3.
	 * @global
	 */
	RELAT,
	/** Integer value is 4.
	 * @global
	 */
	NORMAL
}
