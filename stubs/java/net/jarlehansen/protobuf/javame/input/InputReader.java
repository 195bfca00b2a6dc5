// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: the reader of input.a under its long member names.
package net.jarlehansen.protobuf.javame.input;

import java.io.IOException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;

public class InputReader extends a {

	public InputReader(byte[] data, UnknownTagHandler tagHandler) {
		super(data, tagHandler);
	}

	public int getNextFieldNumber() throws IOException {
		return a();
	}

	public void getPreviousTagDataTypeAndReadContent() throws IOException {
		b();
	}

	public int readInt(int field) throws IOException {
		return a(field);
	}

	public String readString(int field) throws IOException {
		return b(field);
	}

	public boolean readBoolean(int field) throws IOException {
		return c(field);
	}

	public Vector readMessages(int field) throws IOException {
		return g(field);
	}
}
