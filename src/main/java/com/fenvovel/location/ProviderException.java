/*
 * Checked exception thrown when a provider cannot read fix data; it carries only a message.
 */
package com.fenvovel.location;

public class ProviderException extends Exception {

  public ProviderException(String message) {
    super(message);
  }
}
