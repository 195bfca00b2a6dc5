/*
 * Holds an immutable protobuf-style message whose 25 numbered fields are scalars, strings, nested
 * messages and three repeated lists, and converts it to and from bytes. parseFrom wraps a byte
 * array in an InputReader, and readFrom loops over the field numbers, handing each one to
 * parseField. parseField decodes the value into a ServiceRequestBuilder, and build() then creates
 * the instance through the package-private constructor. For output, computeSize and
 * getOptionalSerializedSize together add one size term per field, and writeFields emits the same
 * fields under the same presence flags, so these three methods must be changed together. Every
 * decoder created here shares the static tagHandler.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

/**
 * Extends AbstractOutputWriter, which calls computeSize and writeFields when the message is
 * serialized; both methods below are overrides for that path.
 */
public final class ServiceResponse extends AbstractOutputWriter
{
    /**
     * Shared by the top-level reader in parseFrom and by every nested reader that parseField
     * creates, so each level uses the same unknown-tag handling.
     */
    private static UnknownTagHandler tagHandler = DefaultUnknownTagHandlerImpl.newInstance();

    /**
     * Each optional field is paired with a has-flag. writeFields, computeSize and toString look
     * only at the flag, so a field whose flag is false is neither written, counted nor printed,
     * whatever its value is.
     */
    private final int status;
    private final boolean hasStatus;
    private final String errorMessage;
    private final boolean hasErrorMessage;
    private final boolean remainder;
    private final boolean hasRemainder;
    private final ServiceList serviceMapping;
    private final boolean hasServiceMapping;
    private final CommonMessage sdp;
    private final boolean hasSdp;
    private final String paramsVersion;
    private final boolean hasParamsVersion;
    private final String audioFormat;
    private final boolean hasAudioFormat;
    private final String imageType;
    private final boolean hasImageType;
    private final ResourceBars commonBarCollection;
    private final boolean hasCommonBarCollection;
    private final ResourceBars commonBarCollectionDel;
    private final boolean hasCommonBarCollectionDel;
    private final ResourceBars localeBarCollection;
    private final boolean hasLocaleBarCollection;
    private final ResourceBars localeBarCollectionDel;
    private final boolean hasLocaleBarCollectionDel;
    /**
     * Repeated field 13. It has no presence flag, so it is always passed to the list writer and
     * size counter; an empty list is handled by those library calls.
     */
    private final Vector audioInventory;
    private final String bizCategoryVersion;
    private final boolean hasBizCategoryVersion;
    private final BillBoardAd bizCategory;
    private final boolean hasBizCategory;
    private final StopList airport;
    private final boolean hasAirport;
    private final HotCategoryListResponse hotCategory;
    private final boolean hasHotCategory;
    private final NameListResponse hotBrand;
    private final boolean hasHotBrand;
    /**
     * Repeated field 19, filled through the builder's addStop during parsing.
     */
    private final Vector mapDataUpgradeInfo;
    /**
     * Repeated field 20, filled through the builder's addEvent during parsing.
     */
    private final Vector carIcon;
    private final ContentsMessage dsrSdp;
    private final boolean hasDsrSdp;
    private final ClientSettings clientSetting;
    private final boolean hasClientSetting;
    private final String regionCenterPoint;
    private final boolean hasRegionCenterPoint;
    private final FeatureConfig regionMatrix;
    private final boolean hasRegionMatrix;
    private final PageListResponse wlanSubScribePageParams;
    private final boolean hasWlanSubScribePageParams;

    /**
     * Copies every value and flag from the builder, whose field names differ from the ones here.
     * For example, pageSize becomes status (tag 1), language becomes errorMessage (tag 2),
     * includeDetails becomes remainder (tag 3), routeOptions becomes sdp (tag 5) and unit becomes
     * wlanSubScribePageParams (tag 25). Only the builder's build() or another class in this
     * package can call it.
     */
    ServiceResponse(ServiceRequestBuilder builder)
    {
        status = builder.pageSize;
        hasStatus = builder.hasPageSize;
        errorMessage = builder.language;
        hasErrorMessage = builder.hasLanguage;
        remainder = builder.includeDetails;
        hasRemainder = builder.hasIncludeDetails;
        serviceMapping = builder.serviceMapping;
        hasServiceMapping = builder.hasServiceMapping;
        sdp = builder.routeOptions;
        hasSdp = builder.hasRouteOptions;
        paramsVersion = builder.sessionId;
        hasParamsVersion = builder.hasSessionId;
        audioFormat = builder.userId;
        hasAudioFormat = builder.hasUserId;
        imageType = builder.deviceId;
        hasImageType = builder.hasDeviceId;
        commonBarCollection = builder.origin;
        hasCommonBarCollection = builder.hasOrigin;
        commonBarCollectionDel = builder.destination;
        hasCommonBarCollectionDel = builder.hasDestination;
        localeBarCollection = builder.waypoint;
        hasLocaleBarCollection = builder.hasWaypoint;
        localeBarCollectionDel = builder.via;
        hasLocaleBarCollectionDel = builder.hasVia;
        // The three Vector fields receive the builder's Vector references directly, and the
        // getters below return those same references.
        audioInventory = builder.alerts;
        bizCategoryVersion = builder.label;
        hasBizCategoryVersion = builder.hasLabel;
        bizCategory = builder.location;
        hasBizCategory = builder.hasLocation;
        airport = builder.filter;
        hasAirport = builder.hasFilter;
        hotCategory = builder.sortOrder;
        hasHotCategory = builder.hasSortOrder;
        hotBrand = builder.timeWindow;
        hasHotBrand = builder.hasTimeWindow;
        mapDataUpgradeInfo = builder.stops;
        carIcon = builder.events;
        dsrSdp = builder.vehicleProfile;
        hasDsrSdp = builder.hasVehicleProfile;
        clientSetting = builder.searchArea;
        hasClientSetting = builder.hasSearchArea;
        regionCenterPoint = builder.title;
        hasRegionCenterPoint = builder.hasTitle;
        regionMatrix = builder.preference;
        hasRegionMatrix = builder.hasPreference;
        wlanSubScribePageParams = builder.unit;
        hasWlanSubScribePageParams = builder.hasUnit;
    }

    /**
     * Sizes the nested-message fields (4, 5, 9-12, 15-18, 21, 22, 24, 25) and the three lists (13,
     * 19, 20). computeSize adds this to the scalar and string fields, so together the two cover
     * tags 1 through 25 once each. Any field added to writeFields needs a matching term in one of
     * the two, or the announced total will not match the bytes written.
     */
    private int getOptionalSerializedSize()
    {
        int size = 0;

        if (hasServiceMapping)
        {
            // computeMessageSize wraps the child's own size with this field's tag and length
            // prefix. The same child b() value is the one writeFields passes to
            // writeMessage.
            size = size + ComputeSizeUtil.computeMessageSize(4, serviceMapping.b());
        }

        if (hasSdp)
        {
            size = size + ComputeSizeUtil.computeMessageSize(5, sdp.b());
        }

        if (hasCommonBarCollection)
        {
            size = size + ComputeSizeUtil.computeMessageSize(9, commonBarCollection.b());
        }

        if (hasCommonBarCollectionDel)
        {
            size = size + ComputeSizeUtil.computeMessageSize(10, commonBarCollectionDel.b());
        }

        if (hasLocaleBarCollection)
        {
            size = size + ComputeSizeUtil.computeMessageSize(11, localeBarCollection.b());
        }

        if (hasLocaleBarCollectionDel)
        {
            size = size + ComputeSizeUtil.computeMessageSize(12, localeBarCollectionDel.b());
        }

        // List sizes are added without a flag check, in step with writeFields, which always calls
        // writeList for tags 13, 19 and 20. The element type code 8 must be the same value
        // writeFields passes for the same tag.
        size = size + ComputeSizeUtil.computeListSize(13, 8, audioInventory);


        if (hasBizCategory)
        {
            size = size + ComputeSizeUtil.computeMessageSize(15, bizCategory.b());
        }

        if (hasAirport)
        {
            size = size + ComputeSizeUtil.computeMessageSize(16, airport.b());
        }

        if (hasHotCategory)
        {
            size = size + ComputeSizeUtil.computeMessageSize(17, hotCategory.b());
        }

        if (hasHotBrand)
        {
            size = size + ComputeSizeUtil.computeMessageSize(18, hotBrand.b());
        }

        // Tags 19 and 20 are counted with the same element type code as tag 13, matching the
        // writeList calls in writeFields.
        size = size + ComputeSizeUtil.computeListSize(19, 8, mapDataUpgradeInfo);
        size = size + ComputeSizeUtil.computeListSize(20, 8, carIcon);

        if (hasDsrSdp)
        {
            size = size + ComputeSizeUtil.computeMessageSize(21, dsrSdp.b());
        }

        if (hasClientSetting)
        {
            size = size + ComputeSizeUtil.computeMessageSize(22, clientSetting.b());
        }

        if (hasRegionMatrix)
        {
            size = size + ComputeSizeUtil.computeMessageSize(24, regionMatrix.b());
        }

        if (hasWlanSubScribePageParams)
        {
            size = size + ComputeSizeUtil.computeMessageSize(25, wlanSubScribePageParams.b());
        }

        return size;
    }

    /**
     * Reads field numbers until readTag returns zero or less, which ends the message. Fields
     * parseField accepts go into one builder, and other fields are skipped, so one build() at the
     * end sees every field read. A field number that appears twice is handled by parseField again,
     * and the later value reaches the builder after the earlier one.
     */
    static ServiceResponse readFrom(InputReader input) throws IOException
    {
        // The first tag is read before the loop so that an empty input, which yields no positive
        // field number, builds a message straight away with nothing set.
        int tag = readTag(input);
        ServiceRequestBuilder builder = newBuilder();

        while (tag > 0)
        {
            if (!parseField(input, builder, tag))
            {
                // skip the content of a field this message does not know
                input.getPreviousTagDataTypeAndReadContent();
            }
            // Reading the next tag only after the current field has been fully consumed, either by
            // parseField or by the skip, keeps the reader on a field boundary.
            tag = readTag(input);
        }
        // build() runs once, after the whole input has been read.
        return builder.build();
    }

    /**
     * Entry point for a complete encoded message. Any IOException raised by the reader or by
     * nested parsing propagates to the caller and no partial message is returned.
     */
    public static ServiceResponse parseFrom(byte[] data) throws IOException
    {
        InputReader input = new InputReader(data, tagHandler);
        return readFrom(input);
    }

    /**
     * Returns a fresh builder for each call, so parses never share state.
     */
    public static ServiceRequestBuilder newBuilder()
    {
        return new ServiceRequestBuilder();
    }

    /**
     * Decodes one field's content for a given tag and stores it in the builder. It returns true
     * for tags 1 to 25 and false for any other tag, and readFrom uses that false to skip the
     * unknown field. Scalar and string tags are read straight from the input. Message tags collect
     * their encoded bytes, and each one is decoded by its own class's field parser on a separate
     * reader.
     */
    static boolean parseField(InputReader input, ServiceRequestBuilder builder, int tag) throws IOException
    {
        boolean parseSuccessful = true;
        switch (tag)
        {
            // Tags 1-3, 6-8, 14 and 23 read one value with the tag-specific reader call and pass
            // it to the matching builder setter, whose name follows the builder's naming rather
            // than this class's field name.
            case 1:
                 
                builder.setPageSize(input.readInt(tag));  
                parseSuccessful = true; break;
            case 2:
                 
                builder.setLanguage(input.readString(tag));  
                parseSuccessful = true; break;
            case 3:
                 
                builder.setIncludeDetails(input.readBoolean(tag));  
                parseSuccessful = true; break;
            // Tag 4 shows the pattern shared by every nested-message case below: read the raw
            // bytes of each occurrence, decode them on a fresh InputReader with a new child
            // builder, then hand the built child to this builder.
            case 4:
                 // readMessages returns a Vector whose elements are cast to byte arrays in the
                 // loop, so each element holds the encoded bytes of one nested message.
                 Vector serviceMappings =  input.readMessages(4);  
                for (int i = 0; i < serviceMappings.size(); i++)
                {
                    byte servMap[] = (byte[]) serviceMappings.elementAt(i);
                    ServiceListBuilder serviceListBuilder = ServiceList.newBuilder();
                    // A separate reader over the child's bytes lets the child's parser run until
                    // its own end, without reading past it into this message's following fields.
                    InputReader in2 = new InputReader(servMap, tagHandler);

                    // the nested parser is fed tags until it rejects one
                    boolean continueProcessing = true;
                    // The loop stops as soon as the child's parseField or mergeField returns
                    // false, so whatever makes that call return false is what ends the child
                    // message here. Different child classes expose this step as parseField,
                    // mergeField or mergeFrom.
                    while (continueProcessing)
                    {
                        continueProcessing = ServiceList.mergeField(in2, serviceListBuilder, readTag(in2));
                    }
                    // Called once per decoded occurrence. With two tag-4 entries in the input, the
                    // setter runs twice and the second child is passed last.
                    builder.setServiceMapping(serviceListBuilder.build());
                }
                parseSuccessful = true; break;
            case 5:
                 Vector routeOptions =  input.readMessages(5);  
                for (int i = 0; i < routeOptions.size(); i++)
                {
                    byte rteOpt[] = (byte[]) routeOptions.elementAt(i);
                    CommonMessageBuilder commonBuilder = CommonMessage.newBuilder();
                    InputReader in3 = new InputReader(rteOpt, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = CommonMessage.parseField(in3, commonBuilder, readTag(in3));
                    }
                    builder.setRouteOptions(commonBuilder.build());
                }
                parseSuccessful = true; break;
            case 6:
                 
                builder.setSessionId(input.readString(tag));  
                parseSuccessful = true; break;
            case 7:
                 
                builder.setUserId(input.readString(tag));  
                parseSuccessful = true; break;
            case 8:
                 
                builder.setDeviceId(input.readString(tag));  
                parseSuccessful = true; break;
            case 9:
                 Vector resourceBars =  input.readMessages(9);  
                for (int i = 0; i < resourceBars.size(); i++)
                {
                    byte resBars[] = (byte[]) resourceBars.elementAt(i);
                    ResourceBarsBuilder resourceBarsBuilder = ResourceBars.newBuilder();
                    InputReader in4 = new InputReader(resBars, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = ResourceBars.parseField(in4, resourceBarsBuilder, readTag(in4));
                    }
                    // Tags 9 through 12 all decode ResourceBars and differ only in which builder
                    // setter receives the result: setOrigin, setDestination, setWaypoint or
                    // setVia.
                    builder.setOrigin(resourceBarsBuilder.build());
                }
                parseSuccessful = true; break;
            case 10:
                 Vector resourceBarsDel =  input.readMessages(10);  
                for (int i = 0; i < resourceBarsDel.size(); i++)
                {
                    byte resBarsDel[] = (byte[]) resourceBarsDel.elementAt(i);
                    ResourceBarsBuilder resourceBarsBuilder = ResourceBars.newBuilder();
                    InputReader in4 = new InputReader(resBarsDel, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = ResourceBars.parseField(in4, resourceBarsBuilder, readTag(in4));
                    }
                    builder.setDestination(resourceBarsBuilder.build());
                }
                parseSuccessful = true; break;
            case 11:
                 Vector locResourceBars =  input.readMessages(11);  
                for (int i = 0; i < locResourceBars.size(); i++)
                {
                    byte locResBars[] = (byte[]) locResourceBars.elementAt(i);
                    ResourceBarsBuilder resourceBarsBuilder = ResourceBars.newBuilder();
                    InputReader in4 = new InputReader(locResBars, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = ResourceBars.parseField(in4, resourceBarsBuilder, readTag(in4));
                    }
                    builder.setWaypoint(resourceBarsBuilder.build());
                }
                parseSuccessful = true; break;
            case 12:
                 Vector locResourceBarsDel =  input.readMessages(12);  
                for (int i = 0; i < locResourceBarsDel.size(); i++)
                {
                    byte locResBarsDel[] = (byte[]) locResourceBarsDel.elementAt(i);
                    ResourceBarsBuilder resourceBarsBuilder = ResourceBars.newBuilder();
                    InputReader in4 = new InputReader(locResBarsDel, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = ResourceBars.parseField(in4, resourceBarsBuilder, readTag(in4));
                    }
                    builder.setVia(resourceBarsBuilder.build());
                }
                parseSuccessful = true; break;
            // Tag 13 is a repeated field: every decoded AudioMessage is appended with addAlert
            // instead of being set, so the number of entries in the list equals the number of
            // tag-13 messages read.
            case 13:
                 Vector audioMessage =  input.readMessages(13);  
                for (int i = 0; i < audioMessage.size(); i++)
                {
                    byte auMsg[] = (byte[]) audioMessage.elementAt(i);
                    AudioMessageBuilder audioMsgBuilder = AudioMessage.newBuilder();
                    InputReader in5 = new InputReader(auMsg, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = AudioMessage.mergeFrom(in5, audioMsgBuilder, readTag(in5));
                    }
                    builder.addAlert(audioMsgBuilder.build());
                }
                parseSuccessful = true; break;
            case 14:
                 
                builder.setLabel(input.readString(tag));  
                parseSuccessful = true; break;
            case 15:
                 Vector boardAdd =  input.readMessages(15);  
                for (int i = 0; i < boardAdd.size(); i++)
                {
                    byte boardAdBytes[] = (byte[]) boardAdd.elementAt(i);
                    BillBoardAdBuilder boardAdBuilder = BillBoardAd.newBuilder();
                    InputReader in6 = new InputReader(boardAdBytes, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = BillBoardAd.parseField(in6, boardAdBuilder, readTag(in6));
                    }
                    builder.setLocation(boardAdBuilder.build());
                }
                parseSuccessful = true; break;
            // StopList.newBuilder() is used here through the SearchResultBuilder type, and the
            // built StopList ends up in the airport field through setFilter.
            case 16:
                 Vector searchResult =  input.readMessages(16);  
                for (int i = 0; i < searchResult.size(); i++)
                {
                    byte byteSearchResult[] = (byte[]) searchResult.elementAt(i);
                    SearchResultBuilder searchResultListBuilder = StopList.newBuilder();
                    InputReader in7 = new InputReader(byteSearchResult, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = StopList.mergeField(in7, searchResultListBuilder, readTag(in7));
                    }
                    builder.setFilter(searchResultListBuilder.build());
                }
                parseSuccessful = true; break;
            case 17:
                 Vector hotCategories =  input.readMessages(17);  
                for (int i = 0; i < hotCategories.size(); i++)
                {
                    byte byteHotCategory[] = (byte[]) hotCategories.elementAt(i);
                    NamedListBuilder hotCategoryBuilder = HotCategoryListResponse.newBuilder();
                    InputReader in8 = new InputReader(byteHotCategory, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = HotCategoryListResponse.parseField(in8, hotCategoryBuilder, readTag(in8));
                    }
                    builder.setSortOrder(hotCategoryBuilder.build());
                }
                parseSuccessful = true; break;
            case 18:
                 Vector hotBrands =  input.readMessages(18);  
                for (int i = 0; i < hotBrands.size(); i++)
                {
                    byte byteHotBrand[] = (byte[]) hotBrands.elementAt(i);
                    NameListResponseBuilder hotBrandBuilder = NameListResponse.newBuilder();
                    InputReader in9 = new InputReader(byteHotBrand, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = NameListResponse.parseField(in9, hotBrandBuilder, readTag(in9));
                    }
                    builder.setTimeWindow(hotBrandBuilder.build());
                }
                parseSuccessful = true; break;
            // Each VersionInfo decoded from tag 19 is appended with addStop and ends up in
            // mapDataUpgradeInfo.
            case 19:
                 Vector upGradeInfo =  input.readMessages(19);  
                for (int i = 0; i < upGradeInfo.size(); i++)
                {
                    byte byteUpGradeInfo[] = (byte[]) upGradeInfo.elementAt(i);
                    VersionInfoBuilder versionInfoBuilder = VersionInfo.newBuilder();
                    InputReader in10 = new InputReader(byteUpGradeInfo, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = VersionInfo.parseField(in10, versionInfoBuilder, readTag(in10));
                    }
                    builder.addStop(versionInfoBuilder.build());
                }
                parseSuccessful = true; break;
            // Each ResourceDescriptor decoded from tag 20 is appended with addEvent and ends up in
            // carIcon.
            case 20:
                 Vector carIcon =  input.readMessages(20);  
                for (int i = 0; i < carIcon.size(); i++)
                {
                    byte bytecarIcon[] = (byte[]) carIcon.elementAt(i);
                    ResourceDescriptorBuilder carIconBuilder = ResourceDescriptor.newBuilder();
                    InputReader in11 = new InputReader(bytecarIcon, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = ResourceDescriptor.parseField(in11, carIconBuilder, readTag(in11));
                    }
                    builder.addEvent(carIconBuilder.build());
                }
                parseSuccessful = true; break;
            case 21:
                 Vector dsrSdp =  input.readMessages(21);  
                for (int i = 0; i < dsrSdp.size(); i++)
                {
                    byte byteDsrSdp[] = (byte[]) dsrSdp.elementAt(i);
                    ContentsMessageBuilder dsrSdpBuilder = ContentsMessage.newBuilder();
                    InputReader in12 = new InputReader(byteDsrSdp, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = ContentsMessage.parseField(in12, dsrSdpBuilder, readTag(in12));
                    }
                    builder.setVehicleProfile(dsrSdpBuilder.build());
                }
                parseSuccessful = true; break;
            case 22:
                 Vector clientSettings =  input.readMessages(22);  
                for (int i = 0; i < clientSettings.size(); i++)
                {
                    byte byteClientSettings[] = (byte[]) clientSettings.elementAt(i);
                    ClientSettingsBuilder clientSettingBuilder = ClientSettings.newBuilder();
                    InputReader in13 = new InputReader(byteClientSettings, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = ClientSettings.parseField(in13, clientSettingBuilder, readTag(in13));
                    }
                    builder.setSearchArea(clientSettingBuilder.build());
                }
                parseSuccessful = true; break;
            case 23:
                 
                builder.setTitle(input.readString(tag));  
                parseSuccessful = true; break;
            // Tag 24 decodes a FeatureConfig, which becomes regionMatrix through setPreference.
            case 24:
                 Vector clientSettings1 =  input.readMessages(24);  
                for (int i = 0; i < clientSettings1.size(); i++)
                {
                    byte byteClientSettings[] = (byte[]) clientSettings1.elementAt(i);
                    FeatureConfigBuilder featureConfigBuilder = FeatureConfig.newBuilder();
                    InputReader in13 = new InputReader(byteClientSettings, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = FeatureConfig.parseField(in13, featureConfigBuilder, readTag(in13));
                    }
                    builder.setPreference(featureConfigBuilder.build());
                }
                parseSuccessful = true; break;
             // Tag 25 decodes a PageListResponse, which becomes wlanSubScribePageParams through
             // setUnit.
             case 25 :
                 Vector wlanSubScribePageParams =  input.readMessages(25);  
                for (int i = 0; i < wlanSubScribePageParams.size(); i++)
                {
                    byte pageParams[] = (byte[]) wlanSubScribePageParams.elementAt(i);
                    PageListResponseBuilder pageBuilder = PageListResponse.newBuilder();
                    InputReader in13 = new InputReader(pageParams, tagHandler);

                    boolean continueProcessing = true;
                    while (continueProcessing)
                    {
                        continueProcessing = PageListResponse.parseField(in13, pageBuilder, readTag(in13));
                    }
                    builder.setUnit(pageBuilder.build());
                }
                parseSuccessful = true; break;
            // Any other tag leaves the input where it is and returns false, so the caller must
            // skip the content: readFrom does so, while a nested loop simply stops.
            default:
                parseSuccessful = false; break;
        }
        
        return parseSuccessful;
        
    }

    /**
     * Returns the field number of the next tag from the reader. readFrom treats a value of zero or
     * less as the end of the message.
     */
    static int readTag(InputReader input) throws IOException
    {
        return input.getNextFieldNumber();
    }

    /**
     * Returns the stored Vector itself; adding to or removing from it changes what writeFields and
     * computeSize use next.
     */
    public Vector getCarIcon()
    {
        return carIcon;
    }


    /**
     * Meaningful only when hasDsrSdp() is true; otherwise this returns whatever the builder held,
     * which is not written out.
     */
    public ContentsMessage getDsrSdp()
    {
        return dsrSdp;
    }

    public boolean hasDsrSdp()
    {
        return hasDsrSdp;
    }
    public ClientSettings getClientSetting()
    {
        return clientSetting;
    }

    public boolean hasClientSetting()
    {
        return hasClientSetting;
    }

    /**
     * Emits fields in ascending tag order, each under the same has-flag its size term uses. Nested
     * messages follow the pattern writeMessage(tag, child.b()) then child.a(output). This relies
     * on the child's b() being the byte length that a(output) writes.
     */
    @Override
    public void writeFields(OutputWriter output) throws UnsupportedEncodingException
    {
        // Tags 1-3 are written only when the matching has-flag is set, so a status of 0 with
        // hasStatus true is still emitted, while the same value with the flag false writes
        // nothing.
        if (hasStatus)
        {
            output.writeInt(1, status);
        }
        if (hasErrorMessage)
        {
            output.writeString(2, errorMessage);
        }
        if (hasRemainder)
        {
            output.writeBoolean(3, remainder);
        }
        if (hasServiceMapping)
        {
            // The length written before a nested message is the child's b(). The child's
            // a(output) must then emit exactly that many bytes, or every field after it is read
            // at the wrong offset.
            output.writeMessage(4, serviceMapping.b());
            serviceMapping.a(output);
        }
        if (hasSdp)
        {
            output.writeMessage(5, sdp.b());
            sdp.a(output);
        }
        if (hasParamsVersion)
        {
            output.writeString(6, paramsVersion);
        }
        if (hasAudioFormat)
        {
            output.writeString(7, audioFormat);
        }
        if (hasImageType)
        {
            output.writeString(8, imageType);
        }
        if (hasCommonBarCollection)
        {
            output.writeMessage(9, commonBarCollection.b());
            commonBarCollection.a(output);
        }
        if (hasCommonBarCollectionDel)
        {
            output.writeMessage(10, commonBarCollectionDel.b());
            commonBarCollectionDel.a(output);
        }
        if (hasLocaleBarCollection)
        {
            output.writeMessage(11, localeBarCollection.b());
            localeBarCollection.a(output);
        }
        if (hasLocaleBarCollectionDel)
        {
            output.writeMessage(12, localeBarCollectionDel.b());
            localeBarCollectionDel.a(output);
        }
        // Written without a flag check; whether an empty Vector produces any bytes is decided by
        // writeList, and computeListSize must agree for the total to hold.
        output.writeList(13, 8, audioInventory);
        if (hasBizCategoryVersion)
        {
            output.writeString(14, bizCategoryVersion);
        }
        if (hasBizCategory)
        {
            output.writeMessage(15, bizCategory.b());
            bizCategory.a(output);
        }
        if (hasAirport)
        {
            output.writeMessage(16, airport.b());
            airport.a(output);
        }
        if (hasHotCategory)
        {
            output.writeMessage(17, hotCategory.b());
            hotCategory.a(output);
        }
        if (hasHotBrand)
        {
            output.writeMessage(18, hotBrand.b());
            hotBrand.a(output);
        }
        // Tags 19 and 20 are written as lists with the same element type code used in
        // getOptionalSerializedSize.
        output.writeList(19, 8, mapDataUpgradeInfo);
        output.writeList(20, 8, carIcon);
        if (hasDsrSdp)
        {
            output.writeMessage(21, dsrSdp.b());
            dsrSdp.a(output);
        }
        if (hasClientSetting)
        {
            output.writeMessage(22, clientSetting.b());
            clientSetting.a(output);
        }
        if (hasRegionCenterPoint)
        {
            // Tag 23 is a string field placed between the nested messages at tags 22 and 24,
            // keeping the ascending tag order.
            output.writeString(23, regionCenterPoint);
        }
        if (hasRegionMatrix)
        {
            output.writeMessage(24, regionMatrix.b());
            regionMatrix.a(output);
        }
        if (hasWlanSubScribePageParams)
        {
            output.writeMessage(25, wlanSubScribePageParams.b());
            wlanSubScribePageParams.a(output);
        }
    }

    /**
     * Sizes the scalar and string fields (tags 1-3, 6-8, 14, 23) under the same has-flags
     * writeFields uses, then adds getOptionalSerializedSize for everything else. For example, a
     * message with only status set and empty lists gets computeIntSize(1, status) plus the three
     * empty-list terms.
     */
    @Override
    public int computeSize()
    {
        int size = 0;

        if (hasStatus)
        {
            size += ComputeSizeUtil.computeIntSize(1, status);
        }
        if (hasErrorMessage)
        {
            size += ComputeSizeUtil.computeStringSize(2, errorMessage);
        }
        if (hasRemainder)
        {
            size += ComputeSizeUtil.computeBooleanSize(3, remainder);
        }
        if (hasParamsVersion)
        {
            size += ComputeSizeUtil.computeStringSize(6, paramsVersion);
        }
        if (hasAudioFormat)
        {
            size += ComputeSizeUtil.computeStringSize(7, audioFormat);
        }
        if (hasImageType)
        {
            size += ComputeSizeUtil.computeStringSize(8, imageType);
        }
        if (hasBizCategoryVersion)
        {
            size += ComputeSizeUtil.computeStringSize(14, bizCategoryVersion);
        }
        if (hasRegionCenterPoint)
        {
            size += ComputeSizeUtil.computeStringSize(23, regionCenterPoint);
        }
        // Adding the other part last gives the full size of every field writeFields can emit.
        size += getOptionalSerializedSize();

        return size;

    }

    /**
     * Holds the value decoded from tag 1; check the presence flag set alongside it before relying
     * on it, since getStatus alone cannot tell an absent field from a set one.
     */
    public int getStatus()
    {
        return status;
    }


    public String getErrorMessage()
    {
        return errorMessage;
    }


    /**
     * Holds the tag-3 boolean. A false result may mean either an explicit false or an absent
     * field, because hasRemainder has no public getter here.
     */
    public boolean isRemainder()
    {
        return remainder;
    }

    public ServiceList getServiceMapping()
    {
        return serviceMapping;
    }

    public boolean hasServiceMapping()
    {
        return hasServiceMapping;
    }


    public CommonMessage getSdp()
    {
        return sdp;
    }

    public boolean hasSdp()
    {
        return hasSdp;
    }

    public String getParamsVersion()
    {
        return paramsVersion;
    }

    public boolean hasParamsVersion()
    {
        return hasParamsVersion;
    }
    public String getAudioFormat()
    {
        return audioFormat;
    }

    public boolean hasAudioFormat()
    {
        return hasAudioFormat;
    }

    public String getImageType()
    {
        return imageType;
    }

    public boolean hasImageType()
    {
        return hasImageType;
    }


    /**
     * Returns the stored tag-13 list, which holds the built AudioMessage objects in the order
     * their tags were read.
     */
    public Vector getAudioInventory()
    {
        return audioInventory;
    }

    /**
     * Tag 14 string. It is written only when its flag is set, but this class exposes no public
     * check for that flag.
     */
    public String getBizCategoryVersion()
    {
        return bizCategoryVersion;
    }

    public BillBoardAd getBizCategory()
    {
        return bizCategory;
    }

    public boolean hasBizCategory()
    {
        return hasBizCategory;
    }

    public StopList getAirport()
    {
        return airport;
    }


    public boolean hasAirport()
    {
        return hasAirport;
    }


    public HotCategoryListResponse getHotCategory()
    {
        return hotCategory;
    }

    public boolean hasHotCategory()
    {
        return hasHotCategory;
    }

    public NameListResponse getHotBrand()
    {
        return hotBrand;
    }

    public boolean hasHotBrand()
    {
        return hasHotBrand;
    }

    
    /**
     * Returns the stored tag-19 list of built VersionInfo objects, in read order.
     */
    public Vector getMapDataUpgradeInfo()
    {
        return mapDataUpgradeInfo;
    }    

    /**
     * Builds the text with the full class name, then "name = value" plus three spaces for each
     * field whose flag is set, then a closing parenthesis. With only status 5 set, it yields the
     * class name followed by "(status = 5   audioInventory = [...]   ..." because the lists are
     * always included.
     */
    @Override
    public String toString() 
    {
        String string = getClass().getName() + "(";

        if (hasStatus) 
        {
            string += "status = " + status + "   ";
        }

        if (hasErrorMessage) 
        {
            string += "errorMessage = " + errorMessage + "   ";
        }

        if (hasRemainder) 
        {
            // The label printed here is "hasRemainder", but the value shown is remainder itself,
            // not its flag.
            string += "hasRemainder = " + remainder + "   ";
        }

        if (hasServiceMapping)
        {
            string += "serviceMapping = " + serviceMapping + "   ";
        }
        
        if (hasSdp)
        {
            string += "sdp = " + sdp + "   ";
        }

        if (hasParamsVersion)
        {
            string += "paramsVersion = " + paramsVersion + "   ";
        }

        if (hasAudioFormat)
        {
            string += "audioFormat = " + audioFormat + "   ";
        }

        if (hasImageType)
        {
            string += "imageType = " + imageType + "   ";
        }

        if (hasCommonBarCollection)
        {
            string += "commonBarCollection = " + commonBarCollection + "   ";
        }
        
        if (hasCommonBarCollectionDel)
        {
            string += "commonBarCollectionDel = " + commonBarCollectionDel + "   ";
        }
        
        if (hasLocaleBarCollection)
        {
            string += "localeBarCollection = " + localeBarCollection + "   ";
        }
        
        if (hasLocaleBarCollectionDel)
        {
            string += "localeBarCollectionDel = " + localeBarCollectionDel + "   ";
        }

        // The three lists have no flags, so they are always printed using the Vector's own string
        // form, even when empty.
        string += "audioInventory = " + audioInventory + "   ";

        if (hasBizCategoryVersion)
        {
            string += "bizCategoryVersion = " + bizCategoryVersion + "   ";
        }

        if (hasBizCategory)
        {
            string += "bizCategory = " + bizCategory + "   ";
        }

        if (hasAirport)
        {
            string += "airport = " + airport + "   ";
        }

        if (hasHotCategory)
        {
            string += "hotCategory = " + hotCategory + "   ";
        }

        if (hasHotBrand)
        {
            string += "hotBrand = " + hotBrand + "   ";
        }
        string += "mapDataUpgradeInfo = " + mapDataUpgradeInfo + "   ";

        string += "carIcon = " + carIcon + "   ";
               
        if (hasDsrSdp)
        {
            string += "dsrSdp = " + dsrSdp + "   ";
        }
        if (hasClientSetting)
        {
            string += "clientSetting = " + clientSetting + "   ";
        }
        if (hasRegionCenterPoint)
        {
            string += "regionCenterPoint = " + regionCenterPoint + "   ";
        }
        if (hasRegionMatrix)
        {
            string += "regionMatrix = " + regionMatrix + "   ";
        }
        if (hasWlanSubScribePageParams)
        {
            string += "wlanSubScribePageParams = " + wlanSubScribePageParams + "   ";
        }

        // The closing parenthesis follows the last entry's three trailing spaces.
        return string + ")";
    }
   
}
