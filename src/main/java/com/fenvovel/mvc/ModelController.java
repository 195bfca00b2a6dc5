/*
 * A model whose stored data, actions and lifecycle send start and exit messages to the global
 * ViewEventListeners of MvcFramework, and which pushes model events to its registered views. put,
 * get2 and removeObject wrap the superclass bundle calls and ignore a null key. setActive marks
 * the model active and posts the model-change event. postModelEvent delivers only while active,
 * queuing a ModelEventTask for each BaseView and calling any other IntFilter directly. release
 * also drops the data and the views.
 */
package com.fenvovel.mvc;

import com.fenvovel.logger.Logger;
import java.util.Vector;

public abstract class ModelController extends ModelState {
	ScreenBase presenter;
	Vector /* IntFilter */observers = new Vector();

	static void dispatchEvent(ModelController controller, String message, int eventType, Object key,
			Object value) {
		controller.notifyObservers(message, eventType, key, value);
	}

	/**
	 * A listener that throws is logged and stops the loop, so later listeners miss this event.
	 */
	private void notifyObservers(String message, int eventType, Object key, Object value) {
		// dispatch the event to the global ViewEventListener
		for (int i = 0, cnt = MvcFramework.getInstance().observers.size(); i < cnt; i++) {
			try {
				ViewEventListener listener = (ViewEventListener) MvcFramework.getInstance().observers
						.elementAt(i);
				listener.onControllerEvent(message, this, eventType, key, value);
			} catch (Exception ex) {
				Logger.logException(getClass().getName(), ex);
				break;
			}
		}

	}

	@Override
	public synchronized Object removeObject(Integer id) {
		Object returnValue = null;
		// A null id returns null without notifying listeners or touching the bundle.
		if (id != null) {
			this.notifyObservers("mvc_start_fetch", id.intValue(), null, null);
			returnValue = super.removeObject(id);
			this.notifyObservers("mvc_exit_fetch", id.intValue(), null, returnValue);
		}
		return returnValue;
	}

	void addView(IntFilter view) {
		this.observers.addElement(view);
	}

	@Override
	public synchronized void put(Integer key, Object value) {
		if (key != null) {
			this.notifyObservers("mvc_start_put", key.intValue(), value, null);
			super.put(key, value);
			this.notifyObservers("mvc_exit_put", key.intValue(), value, null);
		}
	}

	@Override
	public synchronized Object get2(Integer key) {
		Object result = null;
		if (key != null) {
			this.notifyObservers("mvc_start_get", key.intValue(), null, null);
			result = super.get2(key);
			this.notifyObservers("mvc_exit_get", key.intValue(), null, result);
		}
		return result;
	}

	// controller: model change and its related view change part
	protected void onActivate(boolean stateChanged) {
	}

	/**
	 * Moves the current state into defaultState before storing the new one.
	 */
	final void setPreviousState(int state) {
		this.defaultState = currentState;
		this.currentState = state;
	}

	public final void postModelEvent(final int eventType) {
		if (isActive()) {
			for (int i = 0; i < observers.size(); i++) {
				final IntFilter obv = (IntFilter) observers.elementAt(i);
				if (obv instanceof BaseView) {
					Runnable runnable = new ModelEventTask(this, eventType, obv);
					// Uses the framework executor when one is set, else the view's post; either
					// way the task checks isActive again when it runs.
					if (MvcFramework.getInstance().state != null) {
						// hand the task to the framework's executor when one is set
						MvcFramework.getInstance().state.submit(runnable);
					} else {
						((BaseView) obv).post(runnable);
					}
				} else {
					// Filters that are not views are called on this thread, between the start and
					// exit messages.
					this.notifyObservers("mvc_start_postModelEvent", eventType, null, null);
					obv.accept(eventType);
					this.notifyObservers("mvc_exit_postModelEvent", eventType, null, null);
				}
			}
		}
	}

	final void doAction(int action) {
		this.notifyObservers("mvc_start_doAction", action, null, null);
		onAction(action);
		this.notifyObservers("mvc_exit_doAction", action, null, null);
	}

	protected abstract void onAction(int action);

	public void onDeactivate() {

	}

	public void onRelease() {

	}

	@Override
	final void markInactive() {
		this.notifyObservers("mvc_start_deactivate", Integer.MIN_VALUE, null, null);
		// The flag is cleared before onDeactivate, so isActive already returns false inside it.
		super.markInactive();
		onDeactivate();
		this.notifyObservers("mvc_exit_deactivate", Integer.MIN_VALUE, null, null);
	}

	final void release() {
		this.notifyObservers("mvc_start_release", Integer.MIN_VALUE, null, null);
		// Calls the superclass flag setter, not the override, so release sends no deactivate
		// messages and skips onDeactivate.
		super.markInactive();
		clear();
		observers.removeAllElements();
		onRelease();
		this.notifyObservers("mvc_exit_release", Integer.MIN_VALUE, null, null);
	}

	final void setActive(boolean stateChanged) {
		this.notifyObservers("mvc_start_activate", (stateChanged ? 1 : 0), null, null);
		this.onActivate(stateChanged);
		// The model is marked active before the event is posted, because postModelEvent delivers
		// nothing while inactive; onActivate runs first, while the flag still holds its old value.
		super.markActive();
		// if state changed, set the previous state and
		// post model change event, so related views will show the new content
		if (stateChanged) {
			setPreviousState(currentState);
			postModelEvent(2000001);
		}
		this.notifyObservers("mvc_exit_activate", (stateChanged ? 1 : 0), null, null);
	}
}
