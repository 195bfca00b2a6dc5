// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: taghandler.b under its long name.
package net.jarlehansen.protobuf.javame.input.taghandler;

public interface UnknownTagHandler extends b {
}
