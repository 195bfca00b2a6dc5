// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: thrown when a message lacks a required field.
package net.jarlehansen.protobuf.javame;

public class e extends RuntimeException {

	public e(String message) {
		super(message);
	}
}
