// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: the base class of every protocol message.
package net.jarlehansen.protobuf.javame;

import java.io.UnsupportedEncodingException;

public abstract class a {

	/** Writes this message's fields (without any outer tag or length). */
	public abstract void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException;

	/** Encoded size of the fields that a(output) writes. */
	public abstract int b();

}
