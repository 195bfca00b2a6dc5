/*
 * Stop-list message with an int status, a String errorMessage and a long favoriteLastSyncTime
 * under field numbers 1 to 3, three Vectors under 4 to 6, and two RoutePoint values under 7 and 8.
 * parseFrom(byte[]) loops over the tags, and parseField turns each byte[] element into a nested
 * message through its own input object. The scalars and the RoutePoints carry has-flags, while the
 * Vectors are always passed to a and counted in b. computeNestedSize keeps the size side in step
 * with the nested calls.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StopListResponse
		extends
		net.jarlehansen.protobuf.javame.a {
	
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
	
	private final int status;
	
	private final boolean hasStatus;
	
	private final String errorMessage;
	
	private final boolean hasErrorMessage;
	
	private final long favoriteLastSyncTime;
	
	private final boolean hasFavoriteLastSyncTime;
	
	/**
	 * The Vectors have no has-flags and are never null when the message is built from a
	 * StopListResponseBuilder, since that builder starts each one empty.
	 */
	private final Vector recentStops;
	
	private final Vector favoriteStops;
	
	private final Vector favoriteCategory;
	
	private final RoutePoint homeStops;
	
	private final boolean hasHomeStops;
	
	private final RoutePoint workStops;
	
	private final boolean hasWorkStops;
	
	/**
	 * Takes the builder's Vector objects themselves, so elements added to the builder after build
	 * also appear through this message's getters.
	 */
	StopListResponse(final StopListResponseBuilder builder) {
		status = builder.status;
		hasStatus = builder.hasStatus;
		errorMessage = builder.errorMessage;
		hasErrorMessage = builder.hasErrorMessage;
		favoriteLastSyncTime = builder.favoriteLastSyncTime;
		hasFavoriteLastSyncTime = builder.hasFavoriteLastSyncTime;
		recentStops = builder.recentStops;
		favoriteStops = builder.favoriteStops;
		favoriteCategory = builder.favoriteCategory;
		homeStops = builder.homeStops;
		hasHomeStops = builder.hasHomeStops;
		workStops = builder.workStops;
		hasWorkStops = builder.hasWorkStops;
	}
	
	/**
	 * Loops while readTag is positive, calling input.b() after each tag that parseField rejects
	 * before the next readTag.
	 */
	static StopListResponse parseFrom(final net.jarlehansen.protobuf.javame.input.a input)
			throws IOException {
		int tag = readTag(input);
		final StopListResponseBuilder builder = newBuilder();
		while (tag > 0) {
			if (!parseField(input, builder, tag)) {
				// field not known to this message
				input.b();
			}
			tag = readTag(input);
		}
		return builder.build();
	}
	
	public static StopListResponse parseFrom(final byte[] data)
			throws IOException {
		return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
	}
	
	public static StopListResponseBuilder newBuilder() {
		return new StopListResponseBuilder();
	}
	
	/**
	 * Returns true after handling tags 1 to 8 and false for any other tag. Tags 1 to 3 set
	 * scalars. Tags 4 to 8 take a Vector from input.g and treat each element as a byte[] holding
	 * one nested message.
	 */
	static boolean parseField(final net.jarlehansen.protobuf.javame.input.a input, final StopListResponseBuilder builder, final int tag)
			throws IOException {
		switch (tag) {
			case 1: {
				builder.setStatus(input.a(tag));
				return true;
			}
			case 2: {
				builder.setErrorMessage(input.b(tag));
				return true;
			}
			case 3: {
				builder.setFavoriteLastSyncTime(input.e(tag));
				return true;
			}
			case 4: {
				final Vector value = input.g(tag);
				// Each element gets a fresh builder and input, so fields never carry over between
				// entries. Entries are appended to recentStops in the order of the Vector.
				for (int i = 0; i < value.size(); i++) {
					final byte[] bytes = (byte[]) value.elementAt(i);
					final FavoriteEntryBuilder item1 = FavoriteEntry.newBuilder();
					final net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
					// read nested fields until one is not accepted
					boolean success = true;
					while (success) {
						success = FavoriteEntry.mergeField(subinput, item1, readTag(subinput));
					}
					builder.addRecentStop(item1.build());
				}
				return true;
			}
			// Same steps as tag 4, but the entries go to favoriteStops.
			case 5: {
				final Vector value = input.g(tag);
				for (int i = 0; i < value.size(); i++) {
					final byte[] bytes = (byte[]) value.elementAt(i);
					final FavoriteEntryBuilder item1 = FavoriteEntry.newBuilder();
					final net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
					boolean success = true;
					while (success) {
						success = FavoriteEntry.mergeField(subinput, item1, readTag(subinput));
					}
					builder.addFavoriteStop(item1.build());
				}
				return true;
			}
			// Uses FavoriteCategory.parseField rather than mergeField, stopping at its first
			// false, and appends each category to favoriteCategory.
			case 6: {
				final Vector value = input.g(tag);
				for (int i = 0; i < value.size(); i++) {
					final byte[] bytes = (byte[]) value.elementAt(i);
					final FavoriteCategoryBuilder item1 = FavoriteCategory.newBuilder();
					final net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
					boolean success = true;
					while (success) {
						success = FavoriteCategory.parseField(subinput, item1, readTag(subinput));
					}
					builder.addFavoriteCategory(item1.build());
				}
				return true;
			}
			// Every element calls setHomeStops, so with two elements the second replaces the first
			// and only the last is kept. An empty Vector leaves hasHomeStops false.
			case 7: {
				final Vector value = input.g(tag);
				for (int i = 0; i < value.size(); i++) {
					final byte[] bytes = (byte[]) value.elementAt(i);
					final AddressBuilder item1 = RoutePoint.newBuilder();
					final net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
					boolean success = true;
					while (success) {
						success = RoutePoint.mergeField(subinput, item1, readTag(subinput));
					}
					builder.setHomeStops(item1.build());
				}
				return true;
			}
			// Same as tag 7, but for workStops, again keeping only the last element.
			case 8: {
				final Vector value = input.g(tag);
				for (int i = 0; i < value.size(); i++) {
					final byte[] bytes = (byte[]) value.elementAt(i);
					final AddressBuilder item1 = RoutePoint.newBuilder();
					final net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
					boolean success = true;
					while (success) {
						success = RoutePoint.mergeField(subinput, item1, readTag(subinput));
					}
					builder.setWorkStops(item1.build());
				}
				return true;
			}
			default:
				return false;
		}
	}
	
	static int readTag(final net.jarlehansen.protobuf.javame.input.a input)
			throws IOException {
		return input.a();
	}
	
	/**
	 * Counts the three Vectors through c.a(number, 8, vector) whether or not they hold elements.
	 * Each present RoutePoint is counted through c.b(number, nested.b()), matching the calls a
	 * makes for fields 4 to 8.
	 */
	private int computeNestedSize() {
		int size = 0;
		size += net.jarlehansen.protobuf.javame.c.a(4, 8, recentStops);
		size += net.jarlehansen.protobuf.javame.c.a(5, 8, this.favoriteStops);
		size += net.jarlehansen.protobuf.javame.c.a(6, 8, favoriteCategory);
		if (hasHomeStops) {
			size += net.jarlehansen.protobuf.javame.c.b(7, homeStops.b());
		}
		if (hasWorkStops) {
			size += net.jarlehansen.protobuf.javame.c.b(8, workStops.b());
		}
		return size;
	}
	
	@Override
	public void a(final net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		if (hasStatus) {
			output.a(1, status);
		}
		if (hasErrorMessage) {
			output.a(2, errorMessage);
		}
		if (hasFavoriteLastSyncTime) {
			output.a(3, favoriteLastSyncTime);
		}
		// The Vectors go to output.a with numbers 4 to 6 and the value 8 on every call, even when
		// they are empty.
		output.a(4, 8, recentStops);
		output.a(5, 8, favoriteStops);
		output.a(6, 8, favoriteCategory);
		// output.b receives 7 and homeStops.b() before homeStops.a is called with the same output.
		// computeNestedSize uses the same pairing through c.b.
		if (hasHomeStops) {
			output.b(7, homeStops.b());
			homeStops.a(output);
		}
		if (hasWorkStops) {
			output.b(8, workStops.b());
			workStops.a(output);
		}
	}
	
	/**
	 * Adds the c.a terms for the present scalars to computeNestedSize, which covers fields 4 to 8.
	 */
	@Override
	public int b() {
		int size = 0;
		if (hasStatus) {
			size += net.jarlehansen.protobuf.javame.c.a(1, status);
		}
		if (hasErrorMessage) {
			size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
		}
		if (hasFavoriteLastSyncTime) {
			size += net.jarlehansen.protobuf.javame.c.a(3, favoriteLastSyncTime);
		}
		size += computeNestedSize();
		return size;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public long getFavoriteLastSyncTime() {
		return favoriteLastSyncTime;
	}
	
	public Vector getRecentStops() {
		return recentStops;
	}
	
	public Vector getFavoriteStops() {
		return favoriteStops;
	}
	
	public Vector getFavoriteCategory() {
		return favoriteCategory;
	}
	
	/**
	 * Returns null when hasHomeStops is false for a message built from StopListResponseBuilder,
	 * whose homeStops starts unset, so check hasHomeStops first. getWorkStops pairs with
	 * hasWorkStops in the same way.
	 */
	public RoutePoint getHomeStops() {
		return homeStops;
	}
	
	public boolean hasHomeStops() {
		return hasHomeStops;
	}
	
	public RoutePoint getWorkStops() {
		return workStops;
	}
	
	public boolean hasWorkStops() {
		return hasWorkStops;
	}
	
	/**
	 * Scalars and RoutePoints appear only when flagged, but the three Vectors are always appended
	 * in Vector's own string form.
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (hasStatus) {
			str += "status = " + status + "   ";
		}
		if (hasErrorMessage) {
			str += "errorMessage = " + errorMessage + "   ";
		}
		if (hasFavoriteLastSyncTime) {
			str += "favoriteLastSyncTime = " + favoriteLastSyncTime + "   ";
		}
		str += "recentStops = " + recentStops + "   ";
		str += "favoriteStops = " + favoriteStops + "   ";
		str += "favoriteCategory = " + favoriteCategory + "   ";
		if (hasHomeStops) {
			str += "homeStops = " + homeStops + "   ";
		}
		if (hasWorkStops) {
			str += "workStops = " + workStops + "   ";
		}
		str += ")";
		return str;
	}
	
}
