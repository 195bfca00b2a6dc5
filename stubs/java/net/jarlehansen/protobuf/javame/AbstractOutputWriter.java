// Stand-in for the protobuf wire-format library net.jarlehansen.protobuf.javame, which no registry
// serves: the message base under its long member names.
package net.jarlehansen.protobuf.javame;

import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.output.OutputWriter;

public abstract class AbstractOutputWriter extends a {

	public abstract void writeFields(OutputWriter output) throws UnsupportedEncodingException;

	public abstract int computeSize();

	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		writeFields(output instanceof OutputWriter ? (OutputWriter) output : new OutputWriter(output));
	}

	public final int b() {
		return computeSize();
	}
}
