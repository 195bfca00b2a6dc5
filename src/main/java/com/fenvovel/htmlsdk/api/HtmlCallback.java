/*
 * Declares what a browser service may ask of the host: addresses and the address book, maps and
 * navigation, event logging, stored data and preferences, purchases, account data, window mode,
 * and opening or leaving screens. Each call passes the asking HtmlServicePlugin so the host knows
 * which service to answer. The return type separates two kinds of call: a method returning c or
 * int answers inside the call, and a void method returns nothing there.
 */
package com.fenvovel.htmlsdk.api;

import org.json.tnme.a;
import org.json.tnme.c;

/**
 * The host side of the browser services: each call carries the page's arguments and the
 * service that asks. Calls without a result answer later through
 * {@link HtmlServicePlugin#callbackHandlerResponse(c)}.
 */
public interface HtmlCallback {
	void getAddress(a args, HtmlServicePlugin plugin);

	void getAddressBook(a args, HtmlServicePlugin plugin);

	void getAddressAutocompleteData(a args, HtmlServicePlugin plugin);

	c setValidationAddress(a args, HtmlServicePlugin plugin);

	/**
	 * Takes no page arguments, like several other calls here; only the asking service is passed.
	 */
	c getHomeAddress(HtmlServicePlugin plugin);

	c setAddressByType(a args, HtmlServicePlugin plugin);

	c getAddressByType(a args, HtmlServicePlugin plugin);

	void doMap(a args, HtmlServicePlugin plugin);

	void getPOIDetailMap(a args, HtmlServicePlugin plugin);

	void doNavigation(a args, HtmlServicePlugin plugin);

	void logEvent(a args, HtmlServicePlugin plugin);

	c getPersistentData(a args, HtmlServicePlugin plugin);

	c setPersistentData(a args, HtmlServicePlugin plugin);

	c deletePersistentData(a args, HtmlServicePlugin plugin);

	c getPreference(a args, HtmlServicePlugin plugin);

	c setPreference(a args, HtmlServicePlugin plugin);

	c syncPurchase(a args, HtmlServicePlugin plugin);

	/**
	 * The one call here that answers with an int rather than a c.
	 */
	int getSyncPurchaseStatus(a args, HtmlServicePlugin plugin);

	c completeAppstorePurchase(a args, HtmlServicePlugin plugin);

	c syncResource(HtmlServicePlugin plugin);

	c getTnInfo(HtmlServicePlugin plugin);

	c setCredentials(a args, HtmlServicePlugin plugin);

	c callApp(a args, HtmlServicePlugin plugin);

	c setWindowMode(a args, HtmlServicePlugin plugin);

	c getFenvovelToken(HtmlServicePlugin plugin);

	void exitBrowser(a args, HtmlServicePlugin plugin);

	void launchLocalApp(a args, HtmlServicePlugin plugin);

	void launchSettings(HtmlServicePlugin plugin);

	void goBack(a args, HtmlServicePlugin plugin);
}
