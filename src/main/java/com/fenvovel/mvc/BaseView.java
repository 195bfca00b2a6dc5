/*
 * Base for views that react to a model: accept turns the model-change event into a call to
 * showView or showTransientView, chosen from the current state, and handleViewEvent runs a view
 * event through prepareModelData, then each registered InputHandler, then onViewResult. Each step
 * is wrapped in start and exit messages sent to the global ViewEventListeners held by
 * MvcFramework. The model field must be set through setController before accept or
 * handleViewEvent, since both read its current state.
 */
package com.fenvovel.mvc;

import com.fenvovel.logger.Logger;
import java.util.Vector;

public abstract class BaseView implements IntFilter {

	public ModelState model;
	protected Vector /* InputHandler */ handlers = new Vector();

	/**
	 * A listener that throws is logged and ends the loop, so later listeners get no call for that
	 * event; the listener count is read once before the loop.
	 */
	private void notifyObservers(String message, int eventType, int result, Object key) {
		// dispatch the event to the global ViewEventListener
		for (int i = 0, cnt = MvcFramework.getInstance().observers.size(); i < cnt; i++) {
			try {
				ViewEventListener listener = (ViewEventListener) MvcFramework
						.getInstance().observers.elementAt(i);
				listener.onViewEvent(message, this, model, eventType, result,
						key);
			} catch (Exception ex) {
				Logger.logException(getClass().getName(), ex);
				break;
			}
		}

	}

	/**
	 * Asks shouldShowTransient and reports its answer to listeners in the key argument before
	 * returning it.
	 */
	private boolean isShownTransientView(int state) {
		boolean shownTransientView = shouldShowTransient(state);
		this.notifyObservers("mvc_exit_isShownTransientView", state, Integer.MIN_VALUE,
				new Boolean(shownTransientView));
		return shownTransientView;
	}

	private boolean prepareModelDataTraced(int model_state, int pointer_state) {
		this.notifyObservers("mvc_start_prepareModelData", model_state, pointer_state, null);
		boolean b = prepareModelData(model_state, pointer_state);
		this.notifyObservers("mvc_exit_prepareModelData", model_state, pointer_state,
				new Boolean(b));
		return b;
	}

	private boolean showTransientViewTraced(int state) {
		this.notifyObservers("mvc_start_showTransientView", state, Integer.MIN_VALUE, null);
		boolean returnValue = this.showTransientView(state);
		this.notifyObservers("mvc_exit_showTransientView", state, returnValue == true ? 1 : 0,
				null);
		return returnValue;
	}

	private boolean showViewTraced(int state) {
		this.notifyObservers("mvc_start_showView", state, Integer.MIN_VALUE, null);
		boolean returnValue = showView(state);
		this.notifyObservers("mvc_exit_showView", state, returnValue == true ? 1 : 0,
				null);
		return returnValue;
	}

	/**
	 * A state is transient when its top bit is set, that is when it is negative: Integer.MIN_VALUE
	 * | 5 gives true, 5 gives false.
	 */
	public static final boolean isTransient(int s) {
		return (s & Integer.MIN_VALUE) == Integer.MIN_VALUE;
	}

	final void popAllViewsInternal() {
		this.notifyObservers("mvc_start_popAllViews", Integer.MIN_VALUE, Integer.MIN_VALUE, null);
		popAllViews();
		this.notifyObservers("mvc_exit_popAllViews", Integer.MIN_VALUE, Integer.MIN_VALUE, null);
	}

	protected abstract void popAllViews();

	/**
	 * Registers a handler only once: if an equal handler is already in the list, the list stays
	 * unchanged.
	 */
	void handleEvent(InputHandler handler) {
		for (int i = 0; i < this.handlers.size(); i++) {
			if (handlers.elementAt(i).equals(handler)) {
				return;
			}
		}
		handlers.addElement(handler);
	}

	void setController(ModelController controller) {
		this.model = controller;
	}

	/**
	 * Does nothing here, so a task that ModelController hands over when no executor is set runs
	 * only if a subclass overrides this.
	 */
	protected void post(Runnable r) {

	}

	protected abstract boolean showView(int state);

	public boolean prepareModelData(int newState, int oldState) {
		return true;
	}

	@Override
	public final boolean accept(int eventType) {
		// only the model change event is handled
		boolean returnValue = false;
		// Any other event type returns false without reading the model.
		if (eventType == 2000001) {
			int state = model.getCurrentState();
			if (isShownTransientView(state)) {
				returnValue = showTransientViewTraced(state);
			} else {
				returnValue = showViewTraced(state);
			}
		}
		return returnValue;
	}

	// determin whether to call showView or showTransientView
	public boolean shouldShowTransient(int state) {
		return BaseView.isTransient(state);
	}

	protected abstract boolean showTransientView(int transientState);

	public final boolean handleViewEvent(int pointer_state) {
		boolean returnValue = false;
		this.notifyObservers("mvc_start_handleViewEvent", Integer.MIN_VALUE, pointer_state, null);
		int model_state = this.model.getCurrentState();
		// A pointer state of -1 returns false before prepareModelData is called.
		if (pointer_state == -1) {
			this.notifyObservers("mvc_exit_handleViewEvent", Integer.MIN_VALUE, pointer_state,
					new Boolean(false));
			return false;
		}
		// A false from prepareModelData counts as handled: it returns true and no handler is
		// asked.
		if (!prepareModelDataTraced(model_state, pointer_state)) {
			this.notifyObservers("mvc_exit_handleViewEvent", Integer.MIN_VALUE, pointer_state,
					new Boolean(true));
			return true;
		}
		// Every handler is asked, since |= does not short-circuit, and the result is true if any
		// of them accepted.
		for (int m = 0, cnt = handlers.size(); m < cnt; m++) {
			InputHandler handler = (InputHandler) handlers.elementAt(m);
			returnValue |= handler.accepts(pointer_state);
		}
		onViewResult(pointer_state, returnValue);
		this.notifyObservers("mvc_exit_handleViewEvent", Integer.MIN_VALUE, pointer_state,
				new Boolean(returnValue));

		return returnValue;
	}

	protected void onViewResult(int eventType, boolean result) {

	}

	public void onShow() {

	}

	public void onHide() {

	}
}
