/*
 * Holds an optional routePathId under tag 1 and a Vector of AudioSegment entries under tag 2.
 * parseField reads tag 1 directly. For tag 2 it takes a list of byte arrays from input.g(2),
 * parses each array into an AudioSegment with its own input and appends the results in order.
 * a(output) passes routePathId when it is set and always passes the segment list with tag 2 and 8,
 * and b() counts the same two pieces.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SegmentAudiosMessage extends net.jarlehansen.protobuf.javame.a {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	private final int routePathId;
	private final boolean hasRoutePathId;
	private final Vector segmentAudios;

	SegmentAudiosMessage(SegmentAudiosMessageBuilder builder) {
		this.routePathId = builder.routePathId;
		this.hasRoutePathId = builder.hasRoutePathId;

		this.segmentAudios = builder.segmentAudios;
	}


	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}


	public static SegmentAudiosMessageBuilder newBuilder() {
		return new SegmentAudiosMessageBuilder();
	}


	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, SegmentAudiosMessageBuilder builder, int tag) throws IOException {
		boolean readField = true;

		switch (tag) {
			case 1:
				builder.setRoutePathId(input.a(tag));
				break;
			case 2:
				// Each element is cast to byte[]. An empty list adds no segments, but parseField
				// still returns true.
				Vector audioBytesList = input.g(2);
				int i = 0;

				while (true) {
					if (i >= audioBytesList.size()) {
						break;
					}

					byte[] audioBytes = (byte[]) audioBytesList.elementAt(i);
					AudioSegmentBuilder audioSegmentBuilder = AudioSegment.newBuilder();
					// A new input is built over this element's bytes alone, with this class's
					// tagHandler.
					net.jarlehansen.protobuf.javame.input.a audioSegmentInput = new net.jarlehansen.protobuf.javame.input.a(audioBytes, tagHandler);

					// read fields of the embedded message until one is not accepted
					for (boolean audioSegmentReadField = true;
						 audioSegmentReadField; audioSegmentReadField = AudioSegment.parseField(audioSegmentInput, audioSegmentBuilder, readTag(audioSegmentInput))) {
						;
					}

					// Unlike the parseFrom loops that skip unknown tags, this loop ends at the
					// first tag AudioSegment.parseField rejects, so any fields after that tag in
					// the segment are not read. The partly filled builder is still built and
					// added.
					builder.addSegmentAudio(audioSegmentBuilder.build());
					++i;
				}

				break;
			default:
				readField = false;
		}

		return readField;
	}


	private int extraSerializedSize() {
		int size = 0;
		size += net.jarlehansen.protobuf.javame.c.a(2, 8, this.segmentAudios);
		return size;
	}


	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasRoutePathId) {
			output.a(1, this.routePathId);
		}

		output.a(2, 8, this.segmentAudios);
	}


	@Override
	public int b() {
		int size = 0;
		if (this.hasRoutePathId) {
			size += net.jarlehansen.protobuf.javame.c.a(1, this.routePathId);
		}

		size += extraSerializedSize();
		return size;
	}


	public int getRoutePathId() {
		return this.routePathId;
	}

	/**
	 * getRouteId and getAudioSegments are other names for getRoutePathId and getSegmentAudios.
	 */
	public int getRouteId() {
	    return getRoutePathId();
	}


	public Vector getSegmentAudios() {
		return this.segmentAudios;
	}

	public Vector getAudioSegments() {
	    return getSegmentAudios();
	}


	@Override
	public String toString() {
		String s = getClass().getName() + "(";
		if (this.hasRoutePathId) {
			s = s + "routePathId = " + this.routePathId + "   ";
		}

		s = s + "segmentAudios = " + this.segmentAudios + "   ";
		s += ")";
		return s;
	}
}
