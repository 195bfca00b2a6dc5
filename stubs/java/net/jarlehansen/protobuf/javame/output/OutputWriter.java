// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: the writer of output.a under its long member names.
package net.jarlehansen.protobuf.javame.output;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class OutputWriter extends a {

	public OutputWriter(OutputStream out) {
		super(out);
	}

	public OutputWriter(a other) {
		super(other);
	}

	public void writeInt(int field, int value) {
		a(field, value);
	}

	public void writeBoolean(int field, boolean value) {
		a(field, value);
	}

	public void writeString(int field, String value) {
		a(field, value);
	}

	public void writeMessage(int field, int length) {
		b(field, length);
	}

	public void writeList(int field, int type, Vector list) throws UnsupportedEncodingException {
		a(field, type, list);
	}
}
