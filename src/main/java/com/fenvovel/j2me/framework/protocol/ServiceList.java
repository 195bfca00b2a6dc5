/*
 * Holds a message with an optional version string (number 1) and a repeated list of
 * ServiceDescriptor items (number 2). Static helpers decode fields into a ServiceListBuilder, and
 * instance methods write and measure the message. mergeField reports any number other than 1 and 2
 * as unhandled and leaves it to the caller. Each occurrence of number 2 yields a batch of byte
 * arrays, and each array is parsed on its own reader into one appended ServiceDescriptor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ServiceList extends net.jarlehansen.protobuf.javame.a {

	/**
	 * Created once for the class and passed to every per-item reader that mergeField builds.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}

	/**
	 * Returns true when the number was used. If the same number arrives twice, the later version
	 * string overwrites the earlier one, while items keep accumulating.
	 */
	static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, ServiceListBuilder builder, int tag)
			throws IOException {
		boolean handled = true;

		switch (tag) {
		case 1:
			builder.setServiceVersion(input.b(tag));
			break;
		case 2:
			Vector items = input.g(tag);

			// each element holds the raw bytes of an embedded service item message
			for (int i = 0; i < items.size(); i++) {
				byte[] itemBytes = (byte[]) items.elementAt(i);

				// A fresh builder for each element keeps the fields of one item from carrying over
				// into the next.
				ServiceDescriptorBuilder itemBuilder = ServiceDescriptor.newBuilder();

				net.jarlehansen.protobuf.javame.input.a itemInput = new net.jarlehansen.protobuf.javame.input.a(
						itemBytes, tagHandler);
				// Reading an item stops at the first tag that ServiceDescriptor.parseField returns false
				// for.
				boolean more = true;
				while (more)
					more = ServiceDescriptor.parseField(itemInput, itemBuilder, readTag(itemInput));
				// Each byte array adds exactly one item, so items keep the order of the arrays.
				builder.addServiceItem(itemBuilder.build());
			}
			break;
		// Nothing is read here for an unknown number, and false hands it back to the caller.
		default:
			handled = false;
		}

		return handled;
	}

	public static ServiceListBuilder newBuilder() {
		return new ServiceListBuilder();
	}

	/**
	 * Counts field 2 with the same 2 and 8 that a() passes. The size call runs even when the item
	 * list is empty.
	 */
	private int computeServiceItemsSize() {
		int i = 0;
		i += net.jarlehansen.protobuf.javame.c.a(2, 8, this.serviceItems);
		return i;
	}

	private final String serviceVersion;
	private final boolean hasServiceVersion;
	private final Vector serviceItems;

	/**
	 * The Vector is taken by reference, so this list and its builder share the same items.
	 */
	ServiceList(ServiceListBuilder builder) {
		this.serviceVersion = builder.serviceVersion;
		this.hasServiceVersion = builder.hasServiceVersion;
		this.serviceItems = builder.serviceItems;
	}

	@Override
	public void a(
			net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasServiceVersion) {
			output.a(1, this.serviceVersion);
		}

		output.a(2, 8, this.serviceItems);
	}

	@Override
	public int b() {
		int i = 0;
		if (this.hasServiceVersion) {
			i += net.jarlehansen.protobuf.javame.c.a(1, this.serviceVersion);
		}

		i += computeServiceItemsSize();
		return i;
	}

	public String getServiceVersion() {
		return this.serviceVersion;
	}

	/**
	 * Returns the internal Vector itself, so changes made through it alter what this message
	 * writes and measures.
	 */
	public Vector getServiceItems() {
		return this.serviceItems;
	}

	/**
	 * With version "v1" set, the text is the class name followed by "(serviceVersion = v1
	 * serviceItems = ", then the list's string form, three spaces and ")".
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (this.hasServiceVersion) {
			str = str + "serviceVersion = " + this.serviceVersion + "   ";
		}

		str = str + "serviceItems = " + this.serviceItems + "   ";
		str = str + ")";
		return str;
	}
}
