/*
 * Wraps a list of log records taken from a ClientLoggingRequestBuilder. There is no parser: a()
 * writes the list as field 1, and b() reports its size through computeSize.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ClientLoggingRequest extends net.jarlehansen.protobuf.javame.a
{

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
			.a();

	/**
	 * Holds the same Vector the builder filled, not a copy; an empty list is still passed to the
	 * output and size calls.
	 */
	private final Vector clientLogging;

	ClientLoggingRequest(ClientLoggingRequestBuilder builder)
	{
		this.clientLogging = builder.clientLogging;
	}

	public static ClientLoggingRequestBuilder newBuilder()
	{
		return new ClientLoggingRequestBuilder();
	}

	private int computeSize()
	{
		int size = 0;

		size += net.jarlehansen.protobuf.javame.c.a(1, 8, this.clientLogging);

		return size;
	}

	// Writes every field that is set to the output.
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException
	{

		// The 8 here must match the one in computeSize, so that b() equals what is written.
		output.a(1, 8, this.clientLogging);
	}

	// Size in bytes of the serialized message.
	@Override
	public int b()
	{
		int size = 0;

		size += computeSize();

		return size;
	}

	public String toString()
	{
		String s = this.getClass().getName() + "(";

		s += "clientLogging = " + this.clientLogging + "   ";

		s += ")";
		return s;
	}
}
