package com.belteza.api.history;

/**
 * An entry of the undo/redo history: processing it replays one step and hands back the entry that
 * replays the same step the other way.
 */
public interface ObjectHistoryInterface
{
	/**
	 * True when processing this entry undoes its step, false when it redoes it.
	 */
	boolean isUndo();


	void setUndo(boolean value);


	/**
	 * Replays the step and returns the entry for the opposite direction.
	 */
	ObjectHistoryInterface process();


	/**
	 * The object that this entry acts on.
	 */
	Object getRawObject();


	/**
	 * Frees what the entry holds once it leaves the history.
	 */
	void cleanup();
}
