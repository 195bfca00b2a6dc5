// Stand-in for the JSON library org.json.tnme, which no registry serves. It hands the work on to
// the org.json classes that Android carries.
package org.json.tnme;

/** Reads JSON text. */
public class g {

	final org.json.JSONTokener tokener;

	public g(String text) {
		tokener = new org.json.JSONTokener(text);
	}
}
