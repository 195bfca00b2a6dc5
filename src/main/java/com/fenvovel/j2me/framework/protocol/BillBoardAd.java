/*
 * Holds a billboard ad as id, navigable, flags, name and a list of category entries, where each
 * category is itself a BillBoardAd, so parsing and output recurse through the tree. parseField
 * maps tags 1–5 onto BillBoardAdBuilder and returns false for anything else. a(output) writes the
 * set scalar fields and always writes field 5, and b() totals the matching values from c.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class BillBoardAd extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	private final long id; 
	private final boolean hasId;  

	private final boolean navigable; 
	private final boolean hasNavigable;  

	private final int flags; 
	private final boolean hasFlags;  

	private final String name; 
	private final boolean hasName;  

	/**
	 * The builder's Vector, shared rather than copied; it has no has-flag and is written even when
	 * empty.
	 */
	private final Vector category; 

	BillBoardAd(BillBoardAdBuilder builder) {
		id = builder.id;
		hasId = builder.hasId;
		navigable = builder.navigable;
		hasNavigable = builder.hasNavigable;
		flags = builder.flags;
		hasFlags = builder.hasFlags;
		name = builder.name;
		hasName = builder.hasName;
		category = builder.category;
	}

	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}

	public static BillBoardAdBuilder newBuilder() {
		return new BillBoardAdBuilder();
	}

	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, BillBoardAdBuilder builder, int tag) throws IOException {
		boolean readed = true;
		switch (tag) {
			case 1: {
				builder.setId(input.e(tag));
				break;
			}
			case 2: {
				builder.setNavigable(input.c(tag));
				break;
			}
			case 3: {
				builder.setFlags(input.a(tag));
				break;
			}
			case 4: {
				builder.setName(input.b(tag));
				break;
			}
			case 5: {

				// Each byte[] is parsed by this same parseField into a fresh builder, so a
				// category's own field 5 nests further categories to whatever depth the data
				// holds; every parsed category is appended in order.
				Vector datas = input.g(tag);
				for (int i = 0; i < datas.size(); i++) {
					byte[] data = (byte[]) datas.elementAt(i);
					BillBoardAdBuilder subBuilder = BillBoardAd.newBuilder();
					net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
					// read the nested message until a tag is not recognized
					boolean have = true;
					// Ends at the first subtag outside 1–5, keeping what was read until then.
					while (have) {
						int subtag = readTag(subinput);
						have = BillBoardAd.parseField(subinput, subBuilder, subtag);
					}
					builder.addCategory(subBuilder.build());
				}
				break;
			}
			default: {
				readed = false;
				break;
			}
		}

		return readed;		
	}

	private int categorySerializedSize() {
		int offset = 0;
		offset += net.jarlehansen.protobuf.javame.c.a(5, 8, category);
		return offset;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasId) {
			output.a(1, id);
		}
		if (hasNavigable) {
			output.a(2, navigable);
		}
		if (hasFlags) {
			output.a(3, flags);
		}
		if (hasName) {
			output.a(4, name);
		}
		// Field 5 takes the whole Vector with the constant 8; categorySerializedSize passes the
		// same arguments to c.a, so b() matches what is written here.
		output.a(5, 8, category);
	}

	@Override
	public int b() {
		int offset = 0;
		if (hasId) {
			offset += net.jarlehansen.protobuf.javame.c.a(1, id);
		}
		if (hasNavigable) {
			offset += net.jarlehansen.protobuf.javame.c.a(2, navigable);
		}
		if (hasFlags) {
			offset += net.jarlehansen.protobuf.javame.c.a(3, flags);
		}
		if (hasName) {
			offset += net.jarlehansen.protobuf.javame.c.a(4, name);
		}
		offset += categorySerializedSize();
		return offset;
	}

	public long getId() {
		return id; 
	}

	public int getFlags() {
		return flags; 
	}

	/**
	 * Lets callers tell an unset flags value, which reads as 0, from one explicitly set to 0.
	 */
	public boolean hasFlags() {
		return hasFlags; 
	}

	public String getName() {
		return name; 
	}

	public Vector getCategory() {
		return category; 
	}

	@Override
	public String toString() {
		String x = getClass().getName() + "(";
		if (hasId) {
			x += "id = " + id + "   ";
		}
		if (hasNavigable) {
			x += "navigable = " + navigable + "   ";
		}
		if (hasFlags) {
			x += "flags = " + flags + "   ";
		}
		if (hasName) {
			x += "name = " + name + "   ";
		}
		x += "category = " + category + "   ";
		x += ")";
		return x;
	}
}
