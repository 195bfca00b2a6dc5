// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: the handler type that messages hand to their readers for fields they don't know. The
// reader skips such a field's content itself (input.a.b()).
package net.jarlehansen.protobuf.javame.input.taghandler;

public interface b {
}
