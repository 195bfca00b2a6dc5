package com.fenvovel.mvc;

/**
 * The controller of one module. It builds the module's model, view and state table, turns the
 * actions of its view and the events of its model into state transitions, runs the generated
 * actions on the model, and hands events on to the controller that started it.
 */
public abstract class ScreenBase implements NavMessageIds, InputHandler, IntFilter {

	/** The controller that started this one; null for the entry screen. */
	protected ScreenBase parent;

	/** The model, null until the controller is started; model is the same object. */
	protected ModelController bundle;

	protected ModelController model;

	protected BaseView view;

	protected StateTable stateTable;

	/** The data of the event a child handed in last. */
	private DataBundle eventData;

	/** The controller shown last. */
	private static ScreenBase current;

	public ScreenBase(ScreenBase parent) {
		this.parent = parent;
	}

	protected abstract ModelController createModel();

	protected abstract BaseView createView();

	protected abstract StateTable createStateTable();

	/**
	 * Called with the new state that a transition's row names (commands have the sign bit set, and
	 * plain states such as 5 or 2006 may have a case too); key is the state it left.
	 */
	protected abstract void dispatchEvent(int key, int command);

	public ScreenBase getParent() {
		return parent;
	}

	public ModelController getModel() {
		return bundle;
	}

	public static ScreenBase getCurrent() {
		return current;
	}

	public void launch() {
		start(null);
	}

	/** Starts with the start event 3000001, as the state tables' first rows expect. */
	public void start(DataBundle data) {
		start(3000001, data);
	}

	/**
	 * Builds the model, view and state table, deactivates the parent, copies the data into the
	 * model and handles the event.
	 */
	public void start(int event, DataBundle data) {
		if (parent != null) {
			parent.deactivate();
		}
		bundle = createModel();
		model = bundle;
		view = createView();
		stateTable = createStateTable();
		bundle.presenter = this;
		bundle.addView(view);
		bundle.addView(this);
		view.setController(bundle);
		view.handleEvent(this);
		bundle.putAll(data);
		current = this;
		handleAction(event);
	}

	@Override
	public boolean accepts(int action) {
		return handleAction(action);
	}

	@Override
	public boolean accept(int modelEvent) {
		return handleAction(modelEvent);
	}

	/**
	 * Runs one transition: a generated action goes to the model, a new state is shown by the view,
	 * and the state the row names goes to dispatchEvent. An event that no row matches goes
	 * up to the parent when it is a controller event (3xxxxxx). Returns false when nothing
	 * matched.
	 */
	protected boolean handleAction(int action) {
		if (stateTable == null) {
			return false;
		}
		int oldState = stateTable.getCurrentId();
		int generated = stateTable.transition(action);
		int newState = stateTable.getCurrentId();
		int target = stateTable.getLastTarget();
		// nothing to run: no row takes the action, or its row names no new state and not the one shown
		if (generated == -1 && newState == oldState && target != newState) {
			if (action / 1000000 == 3 && parent != null) {
				sendEvent(action, eventData);
				return true;
			}
			return false;
		}
		if (newState == 4) {
			// the stack was popped empty: the controller has ended
			back();
			return true;
		}
		bundle.setCurrentState(newState);
		if (generated != -1) {
			bundle.doAction(generated);
		}
		if (newState != oldState) {
			bundle.setActive(true);
			// the state a row names runs as a command where the controller has a case for it
			dispatchEvent(oldState, target);
		} else if (target == newState && action != 2000001 && action / 1000000 != 3) {
			// a row that names the state shown again redraws it with the model's new data (the view
			// takes the model change event 2000001 itself; sendEvent shows a child's parent again)
			bundle.postModelEvent(2000001);
		}
		// 5, the state a module starts from, reached again (a row names it or the first page
		// pops): the module's case 5 runs and the module ends, unless that case ended it already
		if (newState == 5 && oldState != 5 && stateTable != null) {
			if (target != 5) {
				dispatchEvent(oldState, 5);
			}
			if (stateTable != null && current == this) {
				back();
			}
		}
		return true;
	}

	public void deactivate() {
		if (bundle != null) {
			bundle.markInactive();
			// a child's pages cover this view: it drops what it shows above its pages (popups)
			view.onHide();
		}
	}

	/**
	 * Shows this controller again when a child has ended: states with the sign bit set are
	 * dropped, and an emptied stack ends this controller too.
	 */
	public void activate() {
		if (stateTable == null) {
			return;
		}
		stateTable.trimStack();
		current = this;
		bundle.setCurrentState(stateTable.getCurrentId());
		int state = getResultCode();
		if (state == 4) {
			back();
			return;
		}
		if (current != this) {
			// the state shown again opened another controller (the entry's 2006 opens the menu)
			return;
		}
		// a popup state shows over the page beneath it, which the ended child covered: the latest
		// page of this controller, or else of the nearest one below, is shown again
		if (view.shouldShowTransient(state)) {
			for (ScreenBase c = this; c != null; c = c.parent) {
				if (c.view instanceof BaseController && ((BaseController) c.view).showTopPage()) {
					break;
				}
			}
		}
		bundle.setCurrentState(state);
		bundle.setActive(true);
		view.onShow();
		// back at 5 with its first page gone, it has nothing to show: it ends as handleAction's rule says
		if (state == 5 && parent != null && stateTable != null && current == this) {
			dispatchEvent(5, 5);
			if (stateTable != null && current == this) {
				back();
			}
		}
	}

	/** The state that this controller is shown again in once a child has ended; 4 when none is left. */
	protected int getResultCode() {
		return getState();
	}

	/** The current state, read as the controller is shown again (a controller may reload its data here). */
	protected int getState() {
		return stateTable.getCurrentId();
	}

	/** Releases this controller and shows the parent again. */
	protected void back() {
		release();
		if (parent != null) {
			parent.activate();
		}
	}

	public void release() {
		if (bundle != null) {
			bundle.release();
			view.popAllViewsInternal();
		}
		stateTable = null;
	}

	/**
	 * Ends this controller and hands the event with its data to the parent, which handles it in
	 * its own table.
	 */
	protected void sendEvent(int event, DataBundle data) {
		release();
		if (parent != null && parent.stateTable != null) {
			// a row of the state the child was opened from takes the event; else the plain state does
			if (!parent.stateTable.matchesCurrent(event)) {
				parent.stateTable.trimStack();
			}
			parent.bundle.putAll(data);
			parent.bundle.markActive();
			current = parent;
			// an event the parent hands further up keeps its data
			parent.eventData = data;
			int before = parent.stateTable.getCurrentId();
			parent.bundle.setCurrentState(before);
			// the parent's view is shown again unless the event moved it to another state
			if (!parent.handleAction(event) || (parent.stateTable != null
					&& parent.stateTable.getCurrentId() == before)) {
				parent.activate();
			}
		}
	}

	/** Has this controller handle the event with its data while the child that calls it stays. */
	public void forwardAction(int event, DataBundle data) {
		bundle.putAll(data);
		handleAction(event);
	}

	/** Releases this controller and every one above it. */
	protected void clearStack() {
		for (ScreenBase c = this; c != null; c = c.parent) {
			c.release();
		}
	}
}
