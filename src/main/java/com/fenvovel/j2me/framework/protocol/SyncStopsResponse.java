/*
 * Decodes a sync reply from bytes into a status, an error message and one nested NewStopsSyncData,
 * each optional and each paired with a has-flag. parseFrom(byte[]) wraps the bytes in an input,
 * reads tags until it gets one of 0 or less, and hands each tag to mergeField, which fills a
 * SyncStopsResponseBuilder. Tags that mergeField rejects go to input.b(). The nested message is
 * parsed by running NewStopsSyncData.mergeField over that field's own bytes, and a(output) and b()
 * cover the same three fields.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SyncStopsResponse extends net.jarlehansen.protobuf.javame.a {

  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final NewStopsSyncData syncNewStops;
  private final boolean hasSyncNewStops;

  SyncStopsResponse(SyncStopsResponseBuilder builder) {
    this.status = builder.status;
    this.hasStatus = builder.hasStatus;
    this.errorMessage = builder.errorMessage;
    this.hasErrorMessage = builder.hasErrorMessage;
    this.syncNewStops = builder.syncNewStops;
    this.hasSyncNewStops = builder.hasSyncNewStops;
  }

  /**
   * Stops on the first tag of 0 or less: for tags 1, 7, 0, tag 7 makes mergeField return false so
   * input.b() runs, then 0 ends the loop and the builder is built.
   */
  static SyncStopsResponse parseFrom(net.jarlehansen.protobuf.javame.input.a input) throws java.io.IOException {
    int tag;
    SyncStopsResponseBuilder builder = newBuilder();
    while ((tag = readTag(input)) > 0) {
      if (!mergeField(input, builder, tag)) {
        input.b();
      }
    }
    return builder.build();
  }

  public static SyncStopsResponse parseFrom(byte[] data) throws java.io.IOException {
    // Each call creates a fresh input that uses the shared tagHandler.
    return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data, tagHandler));
  }

  public static SyncStopsResponseBuilder newBuilder() {
    return new SyncStopsResponseBuilder();
  }

  // Returns false for a tag this message does not know, so the caller can skip it.
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, SyncStopsResponseBuilder builder, int tag) throws java.io.IOException {
    switch (tag) {
    case 1:
      int status = input.a(1);
      builder.setStatus(status);
      return true;
    case 2:
      String errorMessage = input.b(2);
      builder.setErrorMessage(errorMessage);
      return true;
    case 3:
      // If the Vector holds several elements, each is parsed and passed to setSyncNewStops in
      // turn, so only the last is kept; an empty Vector leaves hasSyncNewStops false.
      java.util.Vector syncNewStops = input.g(3);
      for (int i = 0; i < syncNewStops.size(); i++) {
        byte[] syncNewStopsByteArray = (byte[]) syncNewStops.elementAt(i);
        NewStopsSyncDataBuilder builder_1 = NewStopsSyncData.newBuilder();
        net.jarlehansen.protobuf.javame.input.a input_1 = new net.jarlehansen.protobuf.javame.input.a(syncNewStopsByteArray, SyncStopsResponse.tagHandler);
        boolean result = true;
        // NewStopsSyncData.mergeField returns false on any tag outside 1 to 11, so this loop ends
        // at the first such tag, for example 0.
        while (result) {
          result = NewStopsSyncData.mergeField(input_1, builder_1, readTag(input_1));
        }
        builder.setSyncNewStops(builder_1.build());
      }
      return true;
    }
    return false;
  }

  static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws java.io.IOException {
    return input.a();
  }

  /**
   * Returns 0 when hasSyncNewStops is false; otherwise it returns c.b with field 3 and the nested
   * message's b().
   */
  private int serializedSizeSyncNewStops() {
    int size = 0;
    if (hasSyncNewStops) {
      size += net.jarlehansen.protobuf.javame.c.b(3, syncNewStops.b());
    }
    return size;
  }

  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
    if (hasStatus) {
      output.a(1, status);
    }
    if (hasErrorMessage) {
      output.a(2, errorMessage);
    }
    if (hasSyncNewStops) {
      // syncNewStops.b() goes to the output before the nested message emits its own fields;
      // serializedSizeSyncNewStops uses the same value.
      output.b(3, syncNewStops.b());
      syncNewStops.a(output);
    }
  }

  @Override
  public int b() {
    int size = 0;
    if (hasStatus) {
      size += net.jarlehansen.protobuf.javame.c.a(1, status);
    }
    if (hasErrorMessage) {
      size += net.jarlehansen.protobuf.javame.c.a(2, errorMessage);
    }
    size += serializedSizeSyncNewStops();
    return size;
  }

  public int getStatus() {
    return status;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public NewStopsSyncData getSyncNewStops() {
    return syncNewStops;
  }

  /**
   * This is the only has-accessor here; getStatus returns 0 and getErrorMessage returns null when
   * their fields were never set.
   */
  public boolean hasSyncNewStopsValue() {
    return hasSyncNewStops;
  }

  public String toString() {
    String output = getClass().getName() + "(";
    if (hasStatus) {
      output += "status = " + status + "   ";
    }
    if (hasErrorMessage) {
      output += "errorMessage = " + errorMessage + "   ";
    }
    if (hasSyncNewStops) {
      output += "syncNewStops = " + syncNewStops + "   ";
    }
    output += ")";
    return output;
  }
}
