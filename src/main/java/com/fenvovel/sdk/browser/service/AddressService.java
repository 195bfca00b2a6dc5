/*
 * Passes the browser's address actions to an HtmlCallback handler and returns each answer as a
 * PluginResult. For address capture, address book and autocomplete, execute calls the handler and
 * then blocks on that action's mutex until callbackHandlerResponse stores the callbackValue in the
 * matching result field and calls notifyAll. The other actions use the handler's return value
 * directly. setHtmlServiceHandler must run before execute, since execute calls the handler
 * directly.
 */
package com.fenvovel.sdk.browser.service;

import com.renvovia.api.Plugin;
import com.renvovia.api.PluginResult;
import com.renvovia.api.PluginResult.Status;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;

import org.json.tnme.c;

/**
 * Plugin service exposing address actions to the browser.
 * 
 */
public class AddressService extends Plugin implements HtmlServicePlugin {
	/**
	 * Set only by setHtmlServiceHandler; every action in execute goes through it, with this
	 * service passed along.
	 */
	public HtmlCallback sdkServiceHandler;
	private final String GET_ADDRESS = "getAddress";
	private final String GET_ADDRESS_BOOK = "getAddressBook";
	private final String GET_HOME_ADDRESS = "getHomeAddress";
	private final String SET_ADDRESS_BYTYPE = "setAddressByType";
	private final String GET_ADDRESS_BYTYPE = "getAddressByType";

	private final String GET_ADDRESS_AUTO_COMPLETE_DATA = "getAddressAutocompleteData";
	private final String SET_VALIDATION_ADDRESS = "setValidationAddress";

	/**
	 * Each mutex pairs with one result field: the callback writes the field and notifies under the
	 * mutex, and execute reads and clears it under the same mutex.
	 */
	private Object mAddressCaptureMutex = new Object();
	private c mAddressCaptureResult = null;

	private Object mAddressBookMutex = new Object();
	private Object mAddressAutoCompleteMutex = new Object();

	private c mAddressAutoCompleteData = null;
	private c mAddressBookResult = null;

	/**
	 * Taken before the inner mutex so only one autocomplete request waits at a time; a second
	 * caller blocks here.
	 */
	private Object outterLockForAutoComplete = new Object();

	/**
	 * Held for the whole address capture request, as for autocomplete.
	 */
	private Object outterLockForAddressCapture = new Object();

	/**
	 * Held for the whole address book request, as for autocomplete.
	 */
	private Object outterLockForAddressBook = new Object();

	/**
	 * Not supported
	 */
	public void callbackHandlerUpdate(c respArg) {
	}

	/**
	 * Handles all callbacks from native code to the browser.
	 */
	@Override
	public void callbackHandlerResponse(c respArg) {
		if (null != respArg) {
			// A null or unrecognised callbackType is dropped without notifying anyone.
			String callbackType = respArg.o("callbackType");
			if (null != callbackType) {
				if (callbackType.equals("Callback_AddressCapture")) {
					synchronized (mAddressCaptureMutex) {
						mAddressCaptureResult = respArg
								.m("callbackValue");
						// Wakes the execute thread parked in wait(); it resumes only after this
						// block releases the mutex.
						mAddressCaptureMutex.notifyAll();
					}
				} else if (callbackType.equals("Callback_AddressBook")) {
					synchronized (mAddressBookMutex) {
						mAddressBookResult = respArg
								.m("callbackValue");
						mAddressBookMutex.notifyAll();
					}
				} else if (callbackType
						.equals("Callback_AddressAutoComplete")) {
					synchronized (mAddressAutoCompleteMutex) {
						mAddressAutoCompleteData = respArg
								.m("callbackValue");
						mAddressAutoCompleteMutex.notifyAll();
					}
				}
			}
		}
	}

	@Override
	public PluginResult execute(String action,
			org.json.tnme.a data, String callbackId) {
		// An unknown action returns INVALID_ACTION; a known action that ends without a result,
		// including an interrupted wait, falls through to ERROR.
		if (action.equals(GET_ADDRESS)) {
			synchronized (outterLockForAddressCapture) {
				synchronized (mAddressCaptureMutex) {
					try {
						sdkServiceHandler.getAddress(data, this);
						// wait() releases this mutex so callbackHandlerResponse can store the
						// result, while the outer lock stays held.
						mAddressCaptureMutex.wait();
						c result = mAddressCaptureResult;
						// Cleared so the next capture request does not read this answer.
						mAddressCaptureResult = null;
						return new PluginResult(Status.OK,
								result.toString());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		} else if (action.equals(GET_ADDRESS_BOOK)) {
			synchronized (outterLockForAddressBook) {
				synchronized (mAddressBookMutex) {
					try {
						sdkServiceHandler.getAddressBook(data, this);
						mAddressBookMutex.wait();
						c result = mAddressBookResult;
						mAddressBookResult = null;
						return new PluginResult(Status.OK,
								result.toString());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		} else if (action.equals(GET_ADDRESS_AUTO_COMPLETE_DATA)) {
			synchronized (outterLockForAutoComplete) {
				synchronized (mAddressAutoCompleteMutex) {
					try {
						sdkServiceHandler.getAddressAutocompleteData(data, this);
						c result = new c();
						mAddressAutoCompleteMutex.wait();
						result = mAddressAutoCompleteData;
						mAddressAutoCompleteData = null;
						return new PluginResult(Status.OK,
								result.toString());
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		} else if (action.equals(SET_VALIDATION_ADDRESS)) {
			// Both set actions return the string h gives for "return_result"; a null result or a
			// thrown b ends in ERROR.
			c result = sdkServiceHandler.setValidationAddress(data, this);

			if (null != result) {
				try {
					String jsonStr = result.h("return_result");
					return new PluginResult(Status.OK, jsonStr);
				} catch (org.json.tnme.b e) {
					e.printStackTrace();
				}
			}
		} else if (action.equals(GET_HOME_ADDRESS)) {
			c result = sdkServiceHandler.getHomeAddress(this);
			if (null != result) {
				return new PluginResult(Status.OK, result.toString());
			}
		} else if (action.equals(SET_ADDRESS_BYTYPE)) {
			c result = sdkServiceHandler.setAddressByType(data, this);
			
			if (null != result) {
				try {
					String jsonStr = result.h("return_result");
					return new PluginResult(Status.OK, jsonStr);
				} catch (org.json.tnme.b e) {
					e.printStackTrace();
				}
			}
		} else if (action.equals(GET_ADDRESS_BYTYPE)) {
			c result = sdkServiceHandler.getAddressByType(data, this);
			if (null != result) {
				return new PluginResult(Status.OK, result.toString());
			}
		} else {
			return new PluginResult(Status.INVALID_ACTION);
		}
		return new PluginResult(Status.ERROR);
	}

	@Override
	public boolean isSynch(String action) {
		// True only for getHomeAddress; the three actions that block in execute report false.
		if (action.equals(GET_HOME_ADDRESS)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setHtmlServiceHandler(HtmlCallback handler) {
		this.sdkServiceHandler = handler;
	}

}
