// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: taghandler.a under its long name.
package net.jarlehansen.protobuf.javame.input.taghandler;

public class DefaultUnknownTagHandlerImpl extends a implements UnknownTagHandler {

	DefaultUnknownTagHandlerImpl() {
	}

	public static UnknownTagHandler newInstance() {
		return (UnknownTagHandler) a();
	}
}
