package com.fenvovel.mvc;

//this class is for global event dispatching, not for local event dispatching
public abstract class ViewEventListener {
	/**
	 * Every hook is a no-op, so subclasses override only the events they watch. A throwing hook
	 * stops delivery to later listeners.
	 */
	protected void onPresenterEvent(String message, ScreenBase presenter,
			ModelState model, int eventType, Object key, Object value) {

	}

	protected void onControllerEvent(String message,
			ModelController controller, int eventType, Object key, Object value) {

	}

	protected void onViewEvent(String message, BaseView view,
			ModelState model, int eventType, int result, Object key) {

	}
}
