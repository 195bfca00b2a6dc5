/*
 * Holds one favorite entry as an immutable protobuf message with eleven fields, numbered 1 to 11,
 * all filled from a FavoriteEntryBuilder. Every field except categories has a flag beside it, and
 * that flag alone decides whether the field is written, sized and printed. mergeField maps an
 * incoming field number to a builder setter. Fields 8 and 9 hold embedded messages, so it decodes
 * their bytes into nested builders first. a(output) passes the set fields on in number order, and
 * b() adds up the matching per-field values plus computeNestedSize. The two must stay in step.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class FavoriteEntry
  extends net.jarlehansen.protobuf.javame.a
{
  /**
   * Handed to every nested input that mergeField creates for fields 8 and 9.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
  private final int type;
  private final boolean typeSet;
  private final int status;
  private final boolean statusSet;
  private final long id;
  private final boolean idSet;
  private final String label;
  private final boolean labelSet;
  private final String sharedFromUser;
  private final boolean sharedFromUserSet;
  private final String sharedFromPTN;
  private final boolean sharedFromPTNSet;
  /**
   * No flag exists for this field, so a(output) and b() include it on every call, even when the
   * vector is empty.
   */
  private final Vector categories;
  private final RoutePoint stop;
  private final boolean stopSet;
  private final PoiRatingInfo poi;
  private final boolean poiSet;
  private final long createTime;
  private final boolean createTimeSet;
  private final long updateTime;
  private final boolean updateTimeSet;
  
  /**
   * Values and flags are copied one by one, but categories is assigned by reference. Any later
   * addCategory on the same builder therefore also changes this entry.
   */
  FavoriteEntry(FavoriteEntryBuilder builder)
  {
    this.type = builder.type;
    this.typeSet = builder.typeSet;
    this.status = builder.status;
    this.statusSet = builder.statusSet;
    this.id = builder.id;
    this.idSet = builder.idSet;
    this.label = builder.label;
    this.labelSet = builder.labelSet;
    this.sharedFromUser = builder.sharedFromUser;
    this.sharedFromUserSet = builder.sharedFromUserSet;
    this.sharedFromPTN = builder.sharedFromPTN;
    this.sharedFromPTNSet = builder.sharedFromPTNSet;
    this.categories = builder.categories;
    this.stop = builder.stop;
    this.stopSet = builder.stopSet;
    this.poi = builder.poi;
    this.poiSet = builder.poiSet;
    this.createTime = builder.createTime;
    this.createTimeSet = builder.createTimeSet;
    this.updateTime = builder.updateTime;
    this.updateTimeSet = builder.updateTimeSet;
  }
  
  /**
   * mergeField calls this between nested field reads and passes the result straight on as the next
   * field number.
   */
  static int readTag(net.jarlehansen.protobuf.javame.input.a input)
    throws IOException
  {
    return input.a();
  }
  
  public static FavoriteEntryBuilder newBuilder()
  {
    return new FavoriteEntryBuilder();
  }
  
  // Returns false for a field number this message does not know.
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, FavoriteEntryBuilder builder, int fieldNumber)
    throws IOException
  {
    // Only the default branch clears this, so each number from 1 to 11 reports true and any other
    // number leaves the builder untouched.
    boolean handled = true;
    switch (fieldNumber)
    {
    case 1: 
      builder.setType(input.a(fieldNumber));
      break;
    case 2: 
      builder.setStatus(input.a(fieldNumber));
      break;
    case 3: 
      // Fields 3, 10 and 11 are read through input.e into long setters. Fields 1 and 2 are read
      // through input.a into int setters, and 4 to 7 through input.b into string setters.
      builder.setId(input.e(fieldNumber));
      break;
    case 4: 
      builder.setLabel(input.b(fieldNumber));
      break;
    case 5: 
      builder.setSharedFromUser(input.b(fieldNumber));
      break;
    case 6: 
      builder.setSharedFromPTN(input.b(fieldNumber));
      break;
    case 7: 
      // Each occurrence appends one string, so field 7 arriving twice yields a two-element
      // categories vector in arrival order.
      builder.addCategory(input.b(fieldNumber));
      break;
    case 8: 
      // The elements of the returned Vector are cast to byte arrays. Each array gets a fresh
      // RoutePoint builder and input, is merged until RoutePoint.mergeField returns false, and is
      // then built. setStop runs once per array, so with three arrays only the third is kept.
      Vector stopEntries = input.g(8);
      for (int i = 0; i < stopEntries.size(); i++)
      {
        byte[] stopBytes = (byte[])stopEntries.elementAt(i);
        AddressBuilder stopBuilder = RoutePoint.newBuilder();
        net.jarlehansen.protobuf.javame.input.a stopInput = new net.jarlehansen.protobuf.javame.input.a(stopBytes, tagHandler);
        boolean more = true;
        while (more) {
          more = RoutePoint.mergeField(stopInput, stopBuilder, readTag(stopInput));
        }
        builder.setStop(stopBuilder.build());
      }
      break;
    case 9: 
      // Follows the same per-array pattern as field 8 but uses PoiRatingInfo.parseField, so the
      // last array read becomes poi.
      Vector poiEntries = input.g(9);
      for (int j = 0; j < poiEntries.size(); j++)
      {
        byte[] poiBytes = (byte[])poiEntries.elementAt(j);
        PoiRatingInfoBuilder poiBuilder = PoiRatingInfo.newBuilder();
        net.jarlehansen.protobuf.javame.input.a poiInput = new net.jarlehansen.protobuf.javame.input.a(poiBytes, tagHandler);
        boolean more = true;
        while (more) {
          more = PoiRatingInfo.parseField(poiInput, poiBuilder, readTag(poiInput));
        }
        builder.setPoi(poiBuilder.build());
      }
      break;
    case 10: 
      builder.setCreateTime(input.e(fieldNumber));
      break;
    case 11: 
      builder.setUpdateTime(input.e(fieldNumber));
      break;
    default: 
      handled = false;
    }
    return handled;
  }
  
  // Size of the embedded messages, including their length prefixes.
  private int computeNestedSize()
  {
    int i = 0;
    if (this.stopSet) {
      // The nested stop.b() value used here is the same one a(output) passes just before stop
      // writes itself, which keeps size and output in agreement.
      i += net.jarlehansen.protobuf.javame.c.b(8, this.stop.b());
    }
    if (this.poiSet) {
      i += net.jarlehansen.protobuf.javame.c.b(9, this.poi.b());
    }
    return i;
  }
  
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    // Fields go out in number order, each only when its flag is true. A field set with a null
    // string is still passed on, because only the flag is checked.
    if (this.typeSet) {
      output.a(1, this.type);
    }
    if (this.statusSet) {
      output.a(2, this.status);
    }
    if (this.idSet) {
      output.a(3, this.id);
    }
    if (this.labelSet) {
      output.a(4, this.label);
    }
    if (this.sharedFromUserSet) {
      output.a(5, this.sharedFromUser);
    }
    if (this.sharedFromPTNSet) {
      output.a(6, this.sharedFromPTN);
    }
    output.a(7, 1, this.categories);
    if (this.stopSet)
    {
      // The nested message's b() value goes out first, then the nested message writes its own
      // fields into the same output.
      output.b(8, this.stop.b());
      this.stop.a(output);
    }
    if (this.poiSet)
    {
      output.b(9, this.poi.b());
      this.poi.a(output);
    }
    if (this.createTimeSet) {
      output.a(10, this.createTime);
    }
    if (this.updateTimeSet) {
      output.a(11, this.updateTime);
    }
  }
  
  @Override
  public int b()
  {
    // Visits exactly the flags that a(output) visits, flat fields here and embedded ones through
    // computeNestedSize. Adding a field to one method and not the other makes them disagree.
    int i = 0;
    if (this.typeSet) {
      i += net.jarlehansen.protobuf.javame.c.a(1, this.type);
    }
    if (this.statusSet) {
      i += net.jarlehansen.protobuf.javame.c.a(2, this.status);
    }
    if (this.idSet) {
      i += net.jarlehansen.protobuf.javame.c.a(3, this.id);
    }
    if (this.labelSet) {
      i += net.jarlehansen.protobuf.javame.c.a(4, this.label);
    }
    if (this.sharedFromUserSet) {
      i += net.jarlehansen.protobuf.javame.c.a(5, this.sharedFromUser);
    }
    if (this.sharedFromPTNSet) {
      i += net.jarlehansen.protobuf.javame.c.a(6, this.sharedFromPTN);
    }
    i += net.jarlehansen.protobuf.javame.c.a(7, 1, this.categories);
    if (this.createTimeSet) {
      i += net.jarlehansen.protobuf.javame.c.a(10, this.createTime);
    }
    if (this.updateTimeSet) {
      i += net.jarlehansen.protobuf.javame.c.a(11, this.updateTime);
    }
    return i + computeNestedSize();
  }
  
  public int getType()
  {
    return this.type;
  }
  
  /**
   * Unset numbers read as 0 and unset strings or messages as null, the builder defaults. Use the
   * matching is...Set method to tell a real 0 from an absent field.
   */
  public int getStatus()
  {
    return this.status;
  }
  
  public boolean isStatusSet()
  {
    return this.statusSet;
  }
  
  public long getId()
  {
    return this.id;
  }
  
  public boolean isIdSet()
  {
    return this.idSet;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public boolean isLabelSet()
  {
    return this.labelSet;
  }
  
  public String getSharedFromUser()
  {
    return this.sharedFromUser;
  }
  
  public boolean isSharedFromUserSet()
  {
    return this.sharedFromUserSet;
  }
  
  public String getSharedFromPTN()
  {
    return this.sharedFromPTN;
  }
  
  public boolean isSharedFromPTNSet()
  {
    return this.sharedFromPTNSet;
  }
  
  /**
   * Returns the vector shared with the builder, so changes made through it show up in this entry
   * and the builder alike.
   */
  public Vector getCategories()
  {
    return this.categories;
  }
  
  public RoutePoint getStop()
  {
    return this.stop;
  }
  
  public boolean isStopSet()
  {
    return this.stopSet;
  }
  
  public PoiRatingInfo getPoi()
  {
    return this.poi;
  }
  
  public boolean isPoiSet()
  {
    return this.poiSet;
  }
  
  public long getCreateTime()
  {
    return this.createTime;
  }
  
  public boolean isCreateTimeSet()
  {
    return this.createTimeSet;
  }
  
  public long getUpdateTime()
  {
    return this.updateTime;
  }
  
  public boolean isUpdateTimeSet()
  {
    return this.updateTimeSet;
  }
  
  @Override
  public String toString()
  {
    // Each set field is printed as "name = value" followed by three spaces. For example, with only
    // id 5 set the result is the class name, then "(id = 5   categories = ", then the vector's own
    // text, three spaces and ")".
    String str = getClass().getName() + "(";
    if (this.typeSet) {
      str = str + "type = " + this.type + "   ";
    }
    if (this.statusSet) {
      str = str + "status = " + this.status + "   ";
    }
    if (this.idSet) {
      str = str + "id = " + this.id + "   ";
    }
    if (this.labelSet) {
      str = str + "label = " + this.label + "   ";
    }
    if (this.sharedFromUserSet) {
      str = str + "sharedFromUser = " + this.sharedFromUser + "   ";
    }
    if (this.sharedFromPTNSet) {
      str = str + "sharedFromPTN = " + this.sharedFromPTN + "   ";
    }
    str = str + "categories = " + this.categories + "   ";
    if (this.stopSet) {
      str = str + "stop = " + this.stop + "   ";
    }
    if (this.poiSet) {
      str = str + "poi = " + this.poi + "   ";
    }
    if (this.createTimeSet) {
      str = str + "createTime = " + this.createTime + "   ";
    }
    if (this.updateTimeSet) {
      str = str + "updateTime = " + this.updateTime + "   ";
    }
    str = str + ")";
    return str;
  }
}
