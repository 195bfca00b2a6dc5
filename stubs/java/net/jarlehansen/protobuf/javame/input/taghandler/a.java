// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: the default unknown-field handler, shared by every message.
package net.jarlehansen.protobuf.javame.input.taghandler;

public class a implements b {

	private static final DefaultUnknownTagHandlerImpl INSTANCE = new DefaultUnknownTagHandlerImpl();

	a() {
	}

	public static b a() {
		return INSTANCE;
	}
}
