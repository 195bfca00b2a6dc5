/*
 * Holds a location-share message of six fields, numbered 1 to 6, and writes and measures it
 * through the protobuf-javame base class. Its values come only from LocationShareMessageBuilder.
 * The builder's has-flags are copied, so a() writes and b() counts just the fields that were set.
 * Stop and poi are embedded messages, and the size each one reports is handed over before its own
 * fields are written. The contact list is passed to both the writer and the size sum every time,
 * whether or not it was set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class LocationShareMessage extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	/**
	 * Sums the sizes of fields 3, 4 and 5, and b() adds the string fields on top. Each embedded
	 * message is counted through c.b with its own b() result, which mirrors the output.b call in
	 * a(). The list is counted with the same 5 and 8 that a() passes, so the two methods must
	 * change together.
	 */
	private int computeNestedSize() {
		int i = 0;

		if (this.hasStop) {
			i += net.jarlehansen.protobuf.javame.c.b(3, this.stop.b());
		}

		if (this.hasPoi) {
			i += net.jarlehansen.protobuf.javame.c.b(4, this.poi.b());
		}

		i += net.jarlehansen.protobuf.javame.c.a(5, 8, this.contactList);
		return i;
	}

	private final String label;
	private final boolean hasLabel;
	private final String senderPtn;
	private final boolean hasSenderPtn;
	private final RoutePoint stop;
	private final boolean hasStop;
	private final PoiRatingInfo poi;
	private final boolean hasPoi;
	private final Vector contactList;
	private final String serverSendMode;
	private final boolean hasServerSendMode;

	/**
	 * Copies each value and flag from the builder. The Vector reference is taken as is, so this
	 * message and its builder share one contact list.
	 */
	LocationShareMessage(LocationShareMessageBuilder builder) {
		this.label = builder.label;
		this.hasLabel = builder.hasLabel;
		this.senderPtn = builder.senderPtn;
		this.hasSenderPtn = builder.hasSenderPtn;
		this.stop = builder.stop;
		this.hasStop = builder.hasStop;
		this.poi = builder.poi;
		this.hasPoi = builder.hasPoi;
		this.contactList = builder.contactList;
		this.serverSendMode = builder.serverSendMode;
		this.hasServerSendMode = builder.hasServerSendMode;
	}

	/**
	 * Writes the set fields in ascending number order, 1 to 6, with the list written every time
	 * between poi and serverSendMode.
	 */
	@Override
	public void a(
			net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasLabel) {
			output.a(1, this.label);
		}

		if (this.hasSenderPtn) {
			output.a(2, this.senderPtn);
		}

		// The embedded size goes out first and the embedded fields follow, so stop.b() must match
		// what stop.a writes.
		if (this.hasStop) {
			output.b(3, this.stop.b());
			this.stop.a(output);
		}

		if (this.hasPoi) {
			output.b(4, this.poi.b());
			this.poi.a(output);
		}

		output.a(5, 8, this.contactList);

		if (this.hasServerSendMode) {
			output.a(6, this.serverSendMode);
		}
	}

	/**
	 * Must total exactly what a() writes. A field added to one of the two methods but not the
	 * other breaks that match.
	 */
	@Override
	public int b() {
		int i = 0;
		if (this.hasLabel) {
			i += net.jarlehansen.protobuf.javame.c.a(1, this.label);
		}

		if (this.hasSenderPtn) {
			i += net.jarlehansen.protobuf.javame.c.a(2, this.senderPtn);
		}

		if (this.hasServerSendMode) {
			i += net.jarlehansen.protobuf.javame.c.a(6, this.serverSendMode);
		}

		i += computeNestedSize();
		return i;
	}

	public static LocationShareMessageBuilder newBuilder() {
		return new LocationShareMessageBuilder();
	}

	/**
	 * With only label "home" set, the text is the class name followed by "(label = home
	 * contactList = ", then the list's string form, three spaces and ")". The contactList entry
	 * appears every time.
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (this.hasLabel) {
			str = str + "label = " + this.label + "   ";
		}

		if (this.hasSenderPtn) {
			str = str + "senderPTN = " + this.senderPtn + "   ";
		}

		if (this.hasStop) {
			str = str + "stop = " + this.stop + "   ";
		}

		if (this.hasPoi) {
			str = str + "poi = " + this.poi + "   ";
		}

		str = str + "contactList = " + this.contactList + "   ";

		if (this.hasServerSendMode) {
			str = str + "serverSendMode = " + this.serverSendMode + "   ";
		}

		str = str + ")";
		return str;
	}
}
