package com.fenvovel.mvc;

/**
 * Delivers a model event to a view on a later run, with the same start/exit messages the
 * synchronous path sends.
 */
class ModelEventTask implements Runnable {
	private final ModelController controller;
	private final int eventId;
	private final IntFilter target;

	ModelEventTask(ModelController controller, int eventId, IntFilter target) {
		this.controller = controller;
		this.eventId = eventId;
		this.target = target;
	}

	@Override
	public void run() {
		// a controller ended or left for another since the event was posted drops it, as postModelEvent does
		if (!controller.isActive()) {
			return;
		}
		ModelController.dispatchEvent(controller, "mvc_start_postModelEvent", eventId, null, null);
		target.accept(eventId);
		ModelController.dispatchEvent(controller, "mvc_exit_postModelEvent", eventId, null, null);
	}
}
