package com.fenvovel.comm;

/**
 * This class provides listener mechanism in the registry.
 */
class DelegatingListener implements Marker, Cancelable {
  private Cancelable target;

  /**
   * This method is constructor for listener mechanism.
   *
   * @param target target object
   */
  public DelegatingListener(final Cancelable target) {
    this.target = target;
  }

  /**
   * Forwards the cancellation to the target.
   */
  @Override
  public void cancel() {
    target.cancel();
  }
}
