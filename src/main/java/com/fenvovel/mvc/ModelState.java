/*
 * Holds a model's state number, a default state that starts at 5 and an active flag that starts
 * true; the setters are package-private, so only this package changes them.
 */
package com.fenvovel.mvc;

public abstract class ModelState extends DataBundle {
	int currentState;
	int defaultState = 5;

	public int getCurrentState() {
		return currentState;
	}
	private boolean active = true;

	public int getDefaultState() {
		return this.defaultState;
	}

	void setCurrentState(int currentState) {
		this.currentState = currentState;
	}

	void markInactive() {
		this.active = false;
	}

	void markActive() {
		this.active = true;
	}

	public boolean isActive() {
		return active;
	}

}
