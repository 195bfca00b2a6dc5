/*
 * Converts between the server's protocol messages and the client's own data types, through static
 * methods that keep no state. The to-methods read protocol messages into addresses, POIs, audio
 * buffers, routes and traffic reports, and most of them return null for a null message. The
 * from-methods use message builders to make POI, favorite, route point and GPS messages.
 * Conversions nest: a favorite becomes either a POI or a stop address depending on its kind, a
 * POI's business detail goes through toPoiInfo and toNameParts, and a traffic segment's incidents
 * go through toTrafficIncident and then toAudioSets. Several values are stored under other field
 * names, so a to-method and its matching from-method must agree on where a value goes for it to
 * round-trip, as with the POI id kept in the location's phone field.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.poi.PoiAttribute;
import com.fenvovel.data.datatypes.poi.PoiBasics;
import com.fenvovel.data.datatypes.poi.PoiLabel;
import com.fenvovel.data.datatypes.poi.PoiLocation;
import com.fenvovel.data.datatypes.poi.PoiMedia;
import com.fenvovel.data.serverproxy.impl.SuggestionPair;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.datatypes.route.CompressedRoute;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.datatypes.traffic.TrafficFactory;
import com.fenvovel.datatypes.traffic.TrafficReport;
import com.fenvovel.j2me.framework.protocol.AdMessage;
import com.fenvovel.j2me.framework.protocol.Address;
import com.fenvovel.j2me.framework.protocol.AddressBlock;
import com.fenvovel.j2me.framework.protocol.RoutePoint;
import com.fenvovel.j2me.framework.protocol.AddressBuilder;
import com.fenvovel.j2me.framework.protocol.FavoriteCategory;
import com.fenvovel.j2me.framework.protocol.FavoriteCategoryBuilder;
import com.fenvovel.j2me.framework.protocol.FavoriteEntry;
import com.fenvovel.j2me.framework.protocol.FavoriteEntryBuilder;
import com.fenvovel.j2me.framework.protocol.GpsFixList;
import com.fenvovel.j2me.framework.protocol.GpsFixListBuilder;
import com.fenvovel.j2me.framework.protocol.GpsInfo;
import com.fenvovel.j2me.framework.protocol.GpsInfoBuilder;
import com.fenvovel.j2me.framework.protocol.Header;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.LaneInfo;
import com.fenvovel.j2me.framework.protocol.PartnerPoiInfo;
import com.fenvovel.j2me.framework.protocol.PoiDetail;
import com.fenvovel.j2me.framework.protocol.PoiDetail2;
import com.fenvovel.j2me.framework.protocol.PoiDetailBuilder;
import com.fenvovel.j2me.framework.protocol.PoiExtraInfo;
import com.fenvovel.j2me.framework.protocol.MailMessage;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfo;
import com.fenvovel.j2me.framework.protocol.PoiRatingInfoBuilder;
import com.fenvovel.j2me.framework.protocol.Promotion;
import com.fenvovel.j2me.framework.protocol.RouteInfo2;
import com.fenvovel.j2me.framework.protocol.RouteSegment;
import com.fenvovel.j2me.framework.protocol.RouteStatistics;
import com.fenvovel.j2me.framework.protocol.SearchSuggestion;
import com.fenvovel.j2me.framework.protocol.TrafficAlert;
import com.fenvovel.j2me.framework.protocol.TrafficSegment;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;

import java.util.Vector;

/**
 * Class ProtocolMapper converts between protocol messages and native data types
 * 
 */
class ProtocolMapper {

	  /**
	   * Copies a favorite into an address. Each optional field is taken only when the message
	   * marks it as set, so unset fields keep the address's defaults. The type is copied without a
	   * check and picks the branch below: kinds 0 and 2 carry a POI, and every other kind carries
	   * a stop.
	   */
	  public static com.fenvovel.data.datatypes.address.Address toAddress(
	    FavoriteEntry favorite) {
	  	com.fenvovel.data.datatypes.address.Address s = null;
	    if (favorite != null) {
	    	s = new com.fenvovel.data.datatypes.address.Address();
	      s.setKind(favorite.getType());
	      if (favorite.isStatusSet()) {
	        s.setAccuracy(favorite.getStatus());
	      }
	      if (favorite.isIdSet()) {
	        s.setSourceId(favorite.getId());
	      }
	      if (favorite.isLabelSet()) {
	        s.setLabel(favorite.getLabel());
	      }
	      if (favorite.isSharedFromUserSet()) {
	        s.setSharedFromUser(favorite.getSharedFromUser());
	      }
	      if (favorite.isSharedFromPTNSet()) {
	        s.setSharedFromPTN(favorite.getSharedFromPTN());
	      }
	      if (favorite.isCreateTimeSet()) {
	        s.setCreateTime(favorite.getCreateTime());
	      }
	      if (favorite.isUpdateTimeSet()) {
	        s.setUpdateTime(favorite.getUpdateTime());
	      }
	      Vector categories = favorite.getCategories();
	      // An empty category list is not copied, so the address's candidates stay as they were.
	      if (categories != null && categories.size() > 0) {
	        s.setCandidates(categories);
	      }
	      if (s.getKind() == 0 || s.getKind() == 2) {
	        if (favorite.isPoiSet()) {
	          s.setPoi(toPoi(favorite.getPoi()));
	          // A blank label (null, empty or only spaces) falls back to the brand of the POI's
	          // location, when the POI has a location.
	          if ((s.getLabel() == null || s.getLabel().trim().length() <= 0)
	            && s.getPoi() != null && s.getPoi().getLocation() != null) {
	            s.setLabel(s.getPoi().getLocation().getBrand());
	          }
	        }
	      } else {
	      	// Other kinds take the stop as a postal record. A blank favorite label falls back to
	      	// that record's label, but only if that label is not blank itself.
	      	if (favorite.isStopSet()) {
		      	s.setPostal(toAddressRecordWithId(favorite.getStop()));
	          if (s.getLabel() == null || s.getLabel().trim().length() <= 0) {
		      		String str = s.getPostal().getLabel();
		        	if (str != null && str.trim().length() > 0) {
		            s.setLabel(str);
		          }
	          }
	      	}
	      }
	    }
	    return s;
	  }
	
	  /**
	   * Converts a favorite category into address extras. Qualifier and accuracy are narrowed to
	   * byte, so a value such as 300 becomes 44. Tag and end offset are copied only when present,
	   * and the other fields are copied without a check.
	   */
	  public static com.fenvovel.data.datatypes.address.AddressExtra toAddressDetails(
	    FavoriteCategory category) {
	    com.fenvovel.data.datatypes.address.AddressExtra s = null;
	    if (category != null) {
	    	s = new com.fenvovel.data.datatypes.address.AddressExtra();
	      s.setQualifier((byte) category.getQualifier());
	      s.setSourceId(category.getSourceId());
	      s.setStartOffset(category.getStartOffset());
	      s.setAccuracy((byte) category.getAccuracy());
	      if (category.hasTag()) {
	        s.setTag(category.getTag());
	      }
	      if (category.hasEndOffset()) {
	        s.setEndOffset(category.getEndOffset());
	      }
	    }
	    return s;
	  }
	
	  /**
	   * Copies an address block field by field and wraps its candidate list in a new AddressList,
	   * which is created even when the block has no candidates.
	   */
	  public static com.fenvovel.data.datatypes.address.AddressParts toAddressBlock(
	    AddressBlock block) {
	    com.fenvovel.data.datatypes.address.AddressParts s = null;
	    if (block != null) {
	    	s = new com.fenvovel.data.datatypes.address.AddressParts();
	      s.setRecordId(block.getRecordId());
	      s.setCity(block.getCity());
	      s.setCounty(block.getCounty());
	      s.setState(block.getState());
	      s.setCountry(block.getCountry());
	      s.setPostalCode(block.getPostalCode());
	      s.setNeighborhood(block.getNeighborhood());
	      com.fenvovel.data.datatypes.address.AddressList list = new com.fenvovel.data.datatypes.address.AddressList();
	      list.setItems(block.getCandidates());
	      s.setCandidates(list);
	    }
	    return s;
	  }
	
	  /**
	   * A sent address, its fields placed as toAddressRecord places them.
	   */
	  public static com.fenvovel.data.datatypes.address.PostalAddress toAddress(MailMessage message) {
		com.fenvovel.data.datatypes.address.PostalAddress s = null;
	    if (message != null) {
	    	s = new com.fenvovel.data.datatypes.address.PostalAddress();
	      // Fields go into the same slots toAddressRecord uses: city to name, country to district,
	      // the street to formatted text and the postal code to state.
	      s.setName(message.getCity());
	      s.setDistrict(message.getCountry());
	      s.setFormatted(message.getStreet());
	      s.setLabel(message.getLabel());
	      s.setState(message.getPostalCode());
	      s.setProvince(message.getProvince());
	      // The share pages read the city, the sending time and the receivers too.
	      s.setCity(message.getCity());
	      // The creation time is held in the record id, and the receiver list is wrapped in a new
	      // AddressList kept as the separator list.
	      s.setRecordId(message.getCreateTime());
	      com.fenvovel.data.datatypes.address.AddressList receivers = new com.fenvovel.data.datatypes.address.AddressList();
	      receivers.setItems(message.getReceiverList());
	      s.setSeparatorList(receivers);
	    }
	    return s;
	  }

	  /**
	   * Maps a protocol address into a postal record. Latitude goes to the X coordinate and
	   * longitude to Y, the zip code goes to state and the state to province, and the stop type is
	   * narrowed to byte.
	   */
	  public static com.fenvovel.data.datatypes.address.PostalAddress toAddressRecord(
	    Address address) {
		com.fenvovel.data.datatypes.address.PostalAddress s = null;
	    if (address != null) {
	    	s = new com.fenvovel.data.datatypes.address.PostalAddress();
	      s.setName(address.getCity());
	      s.setDistrict(address.getCountry());
	      s.setFormatted(address.getFirstLine());
	      s.setComplete(address.isGeocoded());
	      s.setLabel(address.getLabel());
	      s.setXCoord(address.getLatitude());
	      s.setYCoord(address.getLongitude());
	      s.setState(address.getZipCode());
	      s.setProvince(address.getState());
	      s.setType((byte) address.getStopType());
	    }
	    return s;
	  }
	

	  /**
	   * Maps a route point the way toAddressRecord maps an address, and adds the source id, share
	   * flag, stop status and the county, which is stored in the zip field. fromAddressRecord and
	   * fromPoi build route points back from these same slots.
	   */
	  public static com.fenvovel.data.datatypes.address.PostalAddress toAddressRecordWithId(
	    RoutePoint address) {
		com.fenvovel.data.datatypes.address.PostalAddress s = null;
	    if (address != null) {
	    	s = new com.fenvovel.data.datatypes.address.PostalAddress();
	      s.setName(address.getCity());
	      s.setDistrict(address.getCountry());
	      s.setFormatted(address.getFirstLine());
	      if (address.hasStopId()) {
	      	// The stop id arrives as text. For example "1234" becomes source id 1234, while text
	      	// that does not parse as a long is ignored and the source id keeps its default.
	      	try {
	      		s.setSourceId(Long.parseLong(address.getStopId()));
	      	} catch (Exception e) {
	      	}
	      }
	      s.setComplete(address.isGeocoded());
	      s.setLabel(address.getLabel());
	      s.setXCoord(address.getLat());
	      s.setYCoord(address.getLon());
	      s.setState(address.getZip());
	      s.setProvince(address.getState());
	      s.setVerified(address.isShareAddress());
	      s.setStopStatus((byte) address.getStopStatus());
	      s.setType((byte) address.getStopType());
	      s.setZip(address.getCounty());
	    }
	    return s;
	  }
		
	  /**
	   * Copies an ad message into POI basics. The full message becomes the subtitle and the short
	   * message becomes the summary.
	   */
	  private static PoiBasics toPoiCategory(AdMessage desc) {
	    PoiBasics d = null;
	    if (desc != null) {
	    	d = new PoiBasics();
	    	d.setAdSource(desc.getAdSource());
	    	d.setSourceAdId(desc.getSourceAdId());
	    	d.setSubtitle(desc.getMessage());
	    	d.setSummary(desc.getShortMessage());
	    }
	    return d;
	  }
	
	  /**
	   * Builds the location part of a POI from business detail. The argument is used without a
	   * null check, so callers must pass a non-null detail, as toPoi and toPoiExt do after their
	   * own check.
	   */
	  private static PoiLocation toPoiInfo(PoiDetail info) {
	    PoiLocation l = new PoiLocation();
	    l.setBrand(info.getBrand());
	    l.setCategoryId(info.getCategoryId());
	    // The distance is stored as decimal text, for example 350 becomes "350".
	    // fromPoi parses it back with Integer.parseInt.
	    l.setDistance("" + info.getDistance());
	    l.setPhoneNumber(info.getPhoneNumber());
	    l.setPrice(info.getPrice());
	    // The address goes through toAddressRecordWithId, so a missing address gives null address
	    // details.
	    l.setAddressDetails(toAddressRecordWithId(info.getAddress()));
	    return l;
	  }
	
	  /**
	   * Converts a promotion into POI media. The image bytes are attached only when the promotion
	   * carries an image.
	   */
	  private static PoiMedia toPoiReference(Promotion ref) {
	    PoiMedia r = null;
	    if (ref != null) {
	    	r = new PoiMedia();
	    	r.setCaption(ref.getDescription());
	    	// The end date is kept as its decimal text.
	    	r.setEndDate("" + ref.getEndDate());
	    	if (ref.getImage() != null) {
	    		r.setData(ref.getImage().getBytes());
	    	}
	    }
	    return r;
	  }
	
	  /**
	   * Copies partner reservation info into a POI attribute, or returns null when there is none.
	   */
	  private static PoiAttribute toPoiSummary(PartnerPoiInfo sum) {
	    PoiAttribute s = null;
	    if (sum == null) {
	      s = null;
	    } else {
	      s = new PoiAttribute();
	      s.setReservable(sum.isReservable());
	      s.setPartner(sum.getPartner());
	      s.setPartnerPoiId(sum.getPartnerPoiId());
	    }
	    return s;
	  }
	
	  /**
	   * Builds a POI from rating info. Extra info and business detail are optional, and each fills
	   * only its own fields. Links are copied only when the list is non-empty.
	   */
	  public static Poi toPoi(PoiRatingInfo info) {
	  	Poi poi = null;
	    if (info != null) {
	    	poi = new Poi();
	    	poi.setRank(info.getAvgRating());
	    	poi.setScore(info.getPopularity());
	    	poi.setRatingEnable(info.isRatingEnable());
	    	PoiExtraInfo extraInfo = info.getBasePoiExtraInfo();
	    	if (extraInfo != null) {
	    		// The dirty flag records whether a source ad id came with the POI. The ad
	    		// description object and the POI's source ad id are filled only in that case.
	    		poi.setDirty(extraInfo.hasSourceAdId());
	    		if (extraInfo.hasSourceAdId()) {
	    			poi.setSourceAdId(extraInfo.getSourceAdId());
	    			PoiBasics desc = new PoiBasics();
	    			desc.setSourceAdId(extraInfo.getSourceAdId());
	    			if (extraInfo.hasShortMessage()) {
	    				if (extraInfo.getShortMessage() != null) {
	    					desc.setSummary(extraInfo.getShortMessage());
	    				}
	    			}
	    			if (extraInfo.hasAdSource()) {
	    				if (extraInfo.getAdSource() != null) {
	    					desc.setAdSource(extraInfo.getAdSource());
	    				}
	    			}
	    			if (extraInfo.hasMessage()) {
	    				if (extraInfo.getMessage() != null) {
	    					desc.setSubtitle(extraInfo.getMessage());
	    				}
	    			}
	    			poi.setInfo(desc);
	    		}
	    		// The distance slot receives the rating count.
	    		poi.setDistance(extraInfo.getRatingNumber());
	    		Vector extraProps = extraInfo.getExtraProperties();
	    		// Keys are matched ignoring case, and unknown keys are skipped.
	    		// Boolean.parseBoolean gives true only for "true" in any letter case, so values
	    		// such as "yes" or "1" set the flag false. If a key repeats, its last value wins.
	    		for (int i=0; i<extraProps.size(); i++) {
	    			KeyValuePair kv = (KeyValuePair) extraProps.elementAt(i);
	    			if ("hasAdsMenu".equalsIgnoreCase(kv.getKey())) {
	    				poi.setSponsored(Boolean.parseBoolean(kv.getValue()));
	    			} else if ("isAdsPoi".equalsIgnoreCase(kv.getKey())) {
	    				poi.setVerified(Boolean.parseBoolean(kv.getValue()));
	    			} else if ("hasDeals".equalsIgnoreCase(kv.getKey())) {
	    				poi.setValid(Boolean.parseBoolean(kv.getValue()));
	    			} else if ("hasReviews".equalsIgnoreCase(kv.getKey())) {
	    				poi.setClosed(Boolean.parseBoolean(kv.getValue()));
	    			} else if ("hasPoiMenu".equalsIgnoreCase(kv.getKey())) {
	    				poi.setFeatured(Boolean.parseBoolean(kv.getValue()));
	    			} else if ("hasPoiExtraAttributes".equalsIgnoreCase(kv.getKey())) {
	    				poi.setHidden(Boolean.parseBoolean(kv.getValue()));
	    			} else if ("hasPoiDetails".equalsIgnoreCase(kv.getKey())) {
	    				poi.setDeleted(Boolean.parseBoolean(kv.getValue()));
	    			} else if ("poiLogo".equalsIgnoreCase(kv.getKey())) {
	    				poi.setNotes(kv.getValue());
	    			} else if ("brandLogo".equalsIgnoreCase(kv.getKey())) {
	    				poi.setPhoneNumber(kv.getValue());
	    			} else if ("categoryLogo".equalsIgnoreCase(kv.getKey())) {
	    				poi.setWebsite(kv.getValue());
	    			}
	    		}
	    	}
	    	PoiDetail bizPoi = info.getBizPoi();
	    	if (bizPoi != null) {
	    		poi.setCategories(toNameParts(bizPoi.getSupplementalInfos()));
	    		PoiLocation location = toPoiInfo(bizPoi);
	    		// The POI id is stored in the location's phone field as decimal text, so 98765
	    		// becomes "98765". fromPoi reads it back with Long.parseLong.
	    		location.setPhone("" + info.getPoiId());
	    		poi.setLocation(location);
	    		// The POI's address details are the same object the location holds, so changing
	    		// one changes the other.
	    		poi.setAddressDetails(location.getAddressDetails());
	    	}
	    	Vector links = info.getLocalAppInfos();
	    	if (links != null && links.size() > 0) {
	    		poi.setLinks(links);
	    	}
	    }
	    return poi;
	  }
	  

	  /**
	   * Builds a POI from the extended detail message, with the type fixed at 127. Coupons,
	   * partner info and the ad come from their own sub-messages. Extra-property keys, business
	   * detail and links are handled as in toPoi.
	   */
	  public static Poi toPoiExt(PoiDetail2 info) {
	  	Poi poi = null;
	    if (info != null) {
	    	poi = new Poi();
	    	poi.setType(127);
	    	poi.setRank(info.getAvgRating());
	    	poi.setScore(info.getPopularity());
	    	poi.setRatingEnable(info.isRatingEnable());
	    	// toPoiReferences returns a Vector even for a null coupon list, so the coupon list
	    	// here is never null.
	    	poi.setCoupons(toPoiReferences(info.getCouponList()));
	    	// The POI is marked ready only when a menu string is present and non-empty.
	    	poi.setReady(info.getMenu() != null && info.getMenu().length() > 0);
	    	poi.setAttribute(toPoiSummary(info.getOpenTableInfo()));
	    	poi.setInfo(toPoiCategory(info.getAd()));
	    	// As in toPoi, the distance slot holds the rating count.
	    	poi.setDistance(info.getRatingNumber());
	    	// This mirrors toPoi: a non-null source ad id marks the POI dirty and is also stored
	    	// as the POI's own.
	    	if (poi.getInfo() != null && poi.getInfo().getSourceAdId() != null) {
	    		poi.setDirty(true);
	    		poi.setSourceAdId(poi.getInfo().getSourceAdId());
	    	}
		  	Vector extraProps = info.getExtraProperties();
		  	for (int i=0; i<extraProps.size(); i++) {
		  		KeyValuePair kv = (KeyValuePair) extraProps.elementAt(i);
		  		if ("hasAdsMenu".equalsIgnoreCase(kv.getKey())) {
		  			poi.setSponsored(Boolean.parseBoolean(kv.getValue()));
		  		} else if ("isAdsPoi".equalsIgnoreCase(kv.getKey())) {
		  			poi.setVerified(Boolean.parseBoolean(kv.getValue()));
		  		} else if ("hasDeals".equalsIgnoreCase(kv.getKey())) {
		  			poi.setValid(Boolean.parseBoolean(kv.getValue()));
		  		} else if ("hasReviews".equalsIgnoreCase(kv.getKey())) {
		  			poi.setClosed(Boolean.parseBoolean(kv.getValue()));
		  		} else if ("hasPoiMenu".equalsIgnoreCase(kv.getKey())) {
		  			poi.setFeatured(Boolean.parseBoolean(kv.getValue()));
		  		} else if ("hasPoiExtraAttributes".equalsIgnoreCase(kv.getKey())) {
		  			poi.setHidden(Boolean.parseBoolean(kv.getValue()));
		  		} else if ("hasPoiDetails".equalsIgnoreCase(kv.getKey())) {
		  			poi.setDeleted(Boolean.parseBoolean(kv.getValue()));
		  		} else if ("poiLogo".equalsIgnoreCase(kv.getKey())) {
		  			poi.setNotes(kv.getValue());
		  		} else if ("brandLogo".equalsIgnoreCase(kv.getKey())) {
		  			poi.setPhoneNumber(kv.getValue());
		  		} else if ("categoryLogo".equalsIgnoreCase(kv.getKey())) {
		  			poi.setWebsite(kv.getValue());
		  		}
		  	}
	    	PoiDetail bizPoi = info.getBizPoi();
	    	if (bizPoi != null) {
	    		poi.setCategories(toNameParts(bizPoi.getSupplementalInfos()));
	    		PoiLocation bizLocation = toPoiInfo(bizPoi);
	    		// This is the same id-in-phone placement as in toPoi, and fromPoi depends on it.
	    		bizLocation.setPhone("" + info.getPoiId());
	    		poi.setLocation(bizLocation);
	    		poi.setAddressDetails(bizLocation.getAddressDetails());
	    	}
	    	Vector links = info.getLocalAppInfos();
	    	if (links != null && links.size() > 0) {
	    		poi.setLinks(links);
	    	}
	    }
	    return poi;
	  }

	  /**
	   * Copies a suggestion's display label and query string, or returns null for a null
	   * suggestion.
	   */
	  public static SuggestionPair toPair(SearchSuggestion suggest) {
	  	SuggestionPair p = null;
	    if (suggest == null) {
	      p = null;
	    } else {
	      p = new SuggestionPair();
	      p.displayLabel = suggest.getDisplayLabel();
	      p.queryStr = suggest.getQueryStr();
	    }
	    return p;
	  }

	  /**
	   * Wraps one audio header in a new buffer as a single chunk, which the factory creates from
	   * the header id. The chunk gets data only when the header carries some.
	   */
	  private static AudioBuffer toAudioSet(Header bs) {
		AudioBuffer s = null;
	    if (bs == null) {
	      s = null;
	    } else {
	    	int id = bs.getId();
		    AudioChunk i = AudioChunkFactory.getInstance().createChunk(id);
		  	if (bs.getData() != null) {
		  		i.setData(bs.getData().getBytes());
		  	}
		    s = AudioChunkFactory.getInstance().createBuffer(i);
	    }
	    return s;
	  }

	  /**
	   * Builds a parent buffer with no chunk of its own and adds one child per header, skipping
	   * entries that convert to null. A null or empty vector gives null instead of an empty
	   * buffer, and toTrafficIncident passes that null on unchanged.
	   */
	  public static AudioBuffer toAudioSets(Vector bs) {
	  	AudioBuffer s = null;
	    if (bs == null || bs.size() == 0) {
	      s = null;
	    } else {
	      s = AudioChunkFactory.getInstance().createBuffer((AudioChunk) null);
	      if (bs != null && bs.size() > 0) {
	        for (int i = 0; i < bs.size(); i++) {
	          AudioBuffer curSet = toAudioSet((Header) bs.elementAt(i));
	          if (curSet != null) {
	            s.addChild(curSet);
	          }
	        }
	      }
	    }
	    return s;
	  }

	  /**
	   * Wraps the route binary in a compressed route and tags it with the route path id.
	   */
	  public static CompressedRoute toRouteSummary(RouteStatistics summary) {
	  	CompressedRoute s = null;
	    if (summary == null) {
	      s = null;
	    } else {
	    	byte[] data = summary.getRouteBin().getBytes();
	      s = RouteFactory.getInstance().createCompressedRoute(data);
	      s.setRouteId(summary.getRoutePathId());
	    }
	    return s;
	  }

	  /**
	   * Builds a route from route info. The origin time stamp goes to duration. Each segment is
	   * converted in order into an array of the same length, so a null segment leaves a null slot.
	   */
	  public static Route toRoute(RouteInfo2 info) {
			Route s = null;
	    if (info == null) {
	      s = null;
	    } else {
	    	s = RouteFactory.getInstance().createRoute();
	      
	      s.setDuration(info.getOriginTimeStamp());
	      s.setOriginVe(info.getOriginVe());
	      s.setOriginVn(info.getOriginVn());
	      s.setRouteId(info.getRouteId());
	      
	      Vector segments = info.getSegments();
	      com.fenvovel.datatypes.route.RouteSegment[] list = new com.fenvovel.datatypes.route.RouteSegment[segments.size()];
	      for (int i = 0; i < segments.size(); i++) {
	        list[i] = toRouteStep((RouteSegment) segments.elementAt(i));
	      }
	      s.setSegments(list);

	      // The delay is narrowed to int. The total length is read from the route only after its
	      // segments are set, and is then passed with the delay to setBonus.
	      int delay = (int) info.getDelayTime();
	      int totalLen = s.getTotalLength();
	      s.setBonus(delay, totalLen);
	    }
	    return s;
	  }

	  /**
	   * Converts one route segment. The exit name becomes the destination name, the street alias
	   * becomes the reference name, the calculated length becomes the name id and the segment type
	   * becomes the turn code. Fields stored as bytes are narrowed.
	   */
	  public static com.fenvovel.datatypes.route.RouteSegment toRouteStep(RouteSegment seg) {
		  com.fenvovel.datatypes.route.RouteSegment s = null;
 	    if (seg == null) {
 	      s = null;
 	    } else {
		  	s = RouteFactory.getInstance().createRouteSegment();

	      s.setLength(seg.getLength());
	      s.setDistanceToDest(seg.getDistanceToDest());
	      s.setDestinationName(seg.getExitName());
	      s.setExitNumber((byte) seg.getExitNumber());
	      s.setRoadType((byte) seg.getRoadType());
	      s.setTurnCode((byte) seg.getSegmentType());
	      s.setSpeedLimit(seg.getSpeedLimit());
	      s.setRefName(seg.getStreetAlias());
	      s.setRefId(seg.getStreetAliasId());
	      s.setName(seg.getStreetName());
	      s.setNameId(seg.getCalculatedLength());
	      s.setTurnType((byte) seg.getTurnType());

	      // edge ids are packed as consecutive 4-byte integers
	      byte[] bytes = seg.getEdgeId().getBytes();
	      // Shifting right by two divides by four, so 10 bytes give two ids, read at offsets 0 and
	      // 4, and the 2 trailing bytes are ignored.
	      int n = bytes.length >> 2;
	      int[] ids = new int[n];
	      for (int i = 0; i < n; i++) {
	        ids[i] = FixedPointTrig.readIntLE(bytes, i * 4);
	      }
	      s.setLinkIds(ids);

	    	// Lane data is filled only for a non-empty lane list. The two arrays run in parallel:
	    	// each sign entry holds the lane type, and each lane entry holds 1 if the lane is on
	    	// the route and 0 if not.
	    	Vector laneList = seg.getLaneInfo().getLanes();
	    	if (laneList != null && laneList.size() > 0) {
	    		int[] lanes = new int[laneList.size()];
	    		int[] signs = new int[laneList.size()];
	    		for (int i=0; i<laneList.size(); i++) {
	    			LaneInfo li = (LaneInfo) laneList.elementAt(i);
	    			signs[i] = li.getLaneType();
	    			lanes[i] = li.isInRoute() ? 1 : 0;
	    		}
	      	s.setLaneInfo(lanes);
	      	s.setSignInfo(signs);
	    	}
	    }
	    
	    return s;
	  }

	  /**
	   * Converts a traffic alert, with fields moved to other names: type goes to category,
	   * severity to direction, lane closure to severity and delay to lanes. The fields with a cast
	   * are narrowed to byte.
	   */
	  public static TrafficEvent toTrafficIncident(TrafficAlert src) {
	  	TrafficEvent s = null;
	    if (src == null) {
	      s = null;
	    } else {
	      s = TrafficFactory.getInstance().createEvent();
	      
	      s.setCategory((byte) src.getType());
	      s.setDirection((byte) src.getSeverity());
	      s.setSeverity((byte) src.getLaneClosed());
	      s.setId(src.getId());
	      s.setLatitude(src.getLat());
	      s.setLongitude(src.getLon());
	      s.setEdgeId(src.getEdgeId());
	      s.setLanes(src.getDelay());
	      s.setDescription(src.getMsg());
	      s.setName(src.getCrossSt());

	      // Street audio is set as the voice whenever its vector is non-null, and location audio
	      // is then not read. Location audio goes to the audio field only when street audio is
	      // null. An empty street vector still takes the first branch and gives a null voice,
	      // because toAudioSets returns null for it.
	      if (src.getStreetAudio() != null) {
	        s.setVoice(toAudioSets(src.getStreetAudio()));
	      } else if (src.getLocationAudio() != null) {
	        s.setAudio(toAudioSets(src.getLocationAudio()));
	      }
	    }
	    return s;
	  }

	  /**
	   * Converts a traffic segment, turning its TMC ids into string tags and its incidents into
	   * events. The average speed is stored as duration and the delay as priority.
	   */
	  public static TrafficReport toTrafficReport(TrafficSegment src) {
	  	TrafficReport s = null;
	    if (src == null) {
	      s = null;
	    } else {
	      s = TrafficFactory.getInstance().createReport();

	      s.setLength(src.getLength());
	      s.setPostedSpeed(src.getPostedSpeed());
	      s.setPriority(src.getDelay());
	      s.setTravelTime(src.getTravelTime());
	      s.setDuration(src.getAvgSpeed());
	      s.setSlowestSpeed(src.getSlowestSpeed());
	      s.setJamTrend(src.getJamTrend());
	      s.setStartTime(src.getTime());
	      s.setTitle(src.getName());

	      Vector tmcIds = src.getTmcIds();
	      // Tags are set only for a non-empty id list, and each element is cast to String.
	      if (tmcIds != null && tmcIds.size() > 0) {
		      String[] tags = new String[tmcIds.size()];
		      for (int i=0; i<tmcIds.size(); i++) {
		      	tags[i] = (String) tmcIds.elementAt(i);
		      }
		      s.setTags(tags);
	      }

	      Vector incidents = src.getIncidents();
	      TrafficEvent[] events = null;
	      boolean found = false;
	      // Each incident is converted in place, and found records whether any conversion gave a
	      // non-null event.
	      if (incidents != null && incidents.size() > 0) {
	      	events = new TrafficEvent[incidents.size()];
	        for (int i = 0; i < events.length; i++) {
	        	events[i] = 
	          	toTrafficIncident((TrafficAlert) incidents.elementAt(i));
	          if (events[i] != null) {
	          	found = true;
	          }
	        }
	      }
	      
	      // With no incidents, or when every incident converts to null, the events become a
	      // zero-length array, so setEvents never receives null. When at least one converts, null
	      // slots stay: three incidents with one null give an array of three that holds one null.
	      if (!found) {
	      	events = new TrafficEvent[0];
	      }
	      s.setEvents(events);
	    }
	    return s;
	  }

	  /**
	   * Builds a rating-info message from a POI. The address is taken from the POI's own details,
	   * or else from its location's details. If neither exists, the result is null.
	   */
	  public static PoiRatingInfo fromPoi(Poi location) {
	    PoiRatingInfo information = null;
	    if (location != null) {
	    	com.fenvovel.data.datatypes.address.PostalAddress address = null;
	    	if (location.getAddressDetails() != null) {
	    		address = location.getAddressDetails();
	    	} else {
	      	if (location.getLocation() != null) {
	      		address = location.getLocation().getAddressDetails();
	      	}
	    	}
	      if (address == null) {
	        information = null;
	      } else {
	        PoiLocation venue = location.getLocation();
	        PoiRatingInfoBuilder rating = PoiRatingInfo.newBuilder();
	        // The phone field holds the POI id that toPoi or toPoiExt placed there. A null or
	        // empty value leaves the id unset.
	        if (venue != null && venue.getPhone() != null && !"".equals(venue.getPhone())) {
	          rating.setPoiId(Long.parseLong(venue.getPhone()));
	        }
	        if (location.getLinks() != null) {
	          rating.setLocalAppInfos(location.getLinks());
	        }
	        PoiDetailBuilder detail = PoiDetail.newBuilder();

	        // The route point is built with the same placement as fromAddressRecord, and the
	        // source id is written as decimal text, so 0 becomes "0".
	        RoutePoint addressRec = null;
	        AddressBuilder b = RoutePoint.newBuilder();
	        b.setCity(address.getName());
	        b.setCountry(address.getDistrict());
	        b.setFirstLine(address.getFormatted());
	        b.setIsGeocoded(address.isComplete());
	        b.setIsShareAddress(address.isVerified());
	        b.setLabel(address.getLabel());
	        b.setLat(address.getXCoord());
	        b.setLon(address.getYCoord());
	        b.setState(address.getProvince());
	        b.setStopId("" + address.getSourceId());
	        b.setStopStatus(address.getStopStatus());
	        b.setStopType(address.getType());
	        b.setZip(address.getZip());
	        addressRec = b.build();
	        detail.setAddress(addressRec);
	        
	        
	        // Venue fields are copied only when the POI has a location.
	        if (venue != null) {
		        detail.setBrand(venue.getBrand());
		        detail.setCategoryId(venue.getCategoryId());
		        // The distance is stored as text. A value that is not an integer is logged and
		        // leaves the message's distance unset, and the rest of the detail is still built.
		        try {
		          detail.setDistance(Integer
		            .parseInt(venue.getDistance()));
		        } catch (Exception e) {
		          Logger.log(ProtocolMapper.class.getName(), e,
		            "biz poi distance is not integer");
		        }
		        detail.setPhoneNumber(venue.getPhoneNumber());
		        detail.setPrice(venue.getPrice());
	        }
	        rating.setBizPoi(detail.build());
	        information = rating.build();
	      }
	    }
	    return information;
	  }

	  /**
	   * Builds a category message from address extras. Unlike toAddressDetails, tag and end offset
	   * are always set, whatever their values.
	   */
	  public static FavoriteCategory fromAddressDetails(
	    com.fenvovel.data.datatypes.address.AddressExtra d) {
	  	FavoriteCategory c = null;
	    if (d == null) {
	      c = null;
	    } else {
	    	FavoriteCategoryBuilder b = FavoriteCategory.newBuilder();
	      b.setQualifier(d.getQualifier());
	      b.setSourceId(d.getSourceId());
	      b.setTag(d.getTag());
	      b.setAccuracy(d.getAccuracy());
	      b.setStartOffset(d.getStartOffset());
	      b.setEndOffset(d.getEndOffset());
	      c = b.build();
	    }
	    return c;
	  }

	  /**
	   * Builds a GPS message from a fix, with the source type taken from locationType. The bearing
	   * is sent as heading, and the fix's heading is sent as error size.
	   */
	  public static GpsInfo fromLocation(GpsFix location) {
	  	GpsInfo data = null;
	    if (location == null) {
	      data = null;
	    } else {
	      GpsInfoBuilder loc = GpsInfo.newBuilder();
	      loc.setType(locationType(location));
	      loc.setTimeTag(location.getTime());
	      loc.setLatitude(location.getLatitude());
	      loc.setLongitude(location.getLongitude());
	      loc.setSpeed(location.getSpeed());
	      loc.setHeading(location.getBearing());
	      loc.setErrorSize(location.getHeading());
	      data = loc.build();
	    }
	    return data;
	  } 

	  /**
	   * Converts at most count fixes, stops at the array end if that comes first, and skips null
	   * entries. For example, five fixes with count 3 and a null at index 1 give a list of two. A
	   * count of zero or less gives an empty list, while a null array gives null.
	   */
	  public static GpsFixList fromLocations(GpsFix locations[], int count) {
	  	GpsFixList pos = null;
	    if (locations == null) {
	      pos = null;
	    } else {
	      GpsFixListBuilder list = GpsFixList.newBuilder();
	      for (int i = 0; i < locations.length && i < count; i++) {
	      	if (locations[i] != null) {
	      		list.addGpsInfo(fromLocation(locations[i]));
	      	}
	      }
	      pos = list.build();
	    }
	    return pos;
	  }

	  /**
	   * Builds a route point from a postal record by reading back the slots toAddressRecordWithId
	   * fills: name as city, district as country, X and Y as latitude and longitude, and province
	   * as state. The source id is sent as decimal text.
	   */
	  public static RoutePoint fromAddressRecord(
	    com.fenvovel.data.datatypes.address.PostalAddress address) {
	  	RoutePoint a = null;
	    if (address == null) {
	      a = null;
	    } else {
	    	AddressBuilder b = RoutePoint.newBuilder();
	      b.setCity(address.getName());
	      b.setCountry(address.getDistrict());
	      b.setFirstLine(address.getFormatted());
	      b.setIsGeocoded(address.isComplete());
	      b.setIsShareAddress(address.isVerified());
	      b.setLabel(address.getLabel());
	      b.setLat(address.getXCoord());
	      b.setLon(address.getYCoord());
	      b.setState(address.getProvince());
	      b.setStopId("" + address.getSourceId());
	      b.setStopStatus(address.getStopStatus());
	      b.setStopType(address.getType());
	      b.setZip(address.getZip());
	      a = b.build();
	    }
	    return a;
	  }
	
		/**
		 * Builds a favorite message from an address, the reverse of toAddress. Kinds 0 and 2 send
		 * their POI through fromPoi, and other kinds send their postal record as a stop. The
		 * address is used without a null check, so it must not be null.
		 */
		public static FavoriteEntry fromAddress(
		  com.fenvovel.data.datatypes.address.Address angular) {
		  FavoriteEntryBuilder builder = FavoriteEntry.newBuilder();
		  builder.setType(angular.getKind());
		  builder.setStatus(angular.getAccuracy());
		  builder.setId(angular.getSourceId());
		  builder.setLabel(angular.getLabel());
		  builder.setSharedFromUser(angular.getSharedFromUser());
		  builder.setSharedFromPTN(angular.getSharedFromPTN());
		  builder.setCreateTime(angular.getCreateTime());
		  builder.setUpdateTime(angular.getUpdateTime());
		  // Each candidate is cast to String and added as a category. A null candidate vector adds
		  // none.
		  Vector v = angular.getCandidates();
		  if (v != null) {
		    for (int i = 0; i < v.size(); i++) {
		      builder.addCategory((String) v.elementAt(i));
		    }
		  }
		  if (angular.getKind() == 0 || angular.getKind() == 2) {
		  	if (angular.getPoi() != null) {
		  		builder.setPoi(fromPoi(angular.getPoi()));
		  	}
		  } else {
		  	com.fenvovel.data.datatypes.address.PostalAddress addressRec = angular.getPostal();
		  	if (addressRec != null) {
		  		builder.setStop(fromAddressRecord(addressRec));
		  	}
		  }
		  return builder.build();
		}

	  // maps the location provider to the protocol's source type
	  public static int locationType(GpsFix loc) {
	    // The provider is trimmed and compared with case counting. "gps-179" gives 0,
	    // "along_route" and "mviewer" give 2, and "network" and "tn_network" give 1. A null, blank
	    // or other provider keeps the default 0.
	    int type = 0;
	    String p = loc.getProvider();
	    if (p != null && p.trim().length() > 0) {
	      if (p.trim().equals("gps-179")) {
	        type = 0;
	      } else if (p.trim().equals("along_route")
	        || p.trim().equals("mviewer")) {
	        type = 2;
	      } else if (p.trim().equals("network")
	        || p.trim().equals("tn_network")) {
	        type = 1;
	      }
	    }
	    return type;
	  }
	  
	  /**
	   * Converts each promotion and drops those that come back null. A new Vector is returned in
	   * every case, and it is empty for a null or empty input.
	   */
	  private static Vector toPoiReferences(Vector refs) {
	    Vector r = new Vector();
	    if (refs != null) {
	      for (int i = 0, n = refs.size(); i < n; i++) {
	        PoiMedia ref = toPoiReference((Promotion) refs.elementAt(i));
	        if (ref != null) {
	          r.addElement(ref);
	        }
	      }
	    }
	    return r;
	  }

	  // entries have the form "<language> <text>"
	  private static Vector toNameParts(Vector rawList) {
	  	// A null or empty input gives null rather than an empty Vector.
	  	Vector list = null;
	    if (rawList != null && rawList.size() > 0) {
	      list = new Vector();
	      for (int i = 0, n = rawList.size(); i < n; i++) {
	        String raw = null;
	        Object rawObj = rawList.elementAt(i);
	        // Only String entries are used, split at the first space, so "en Coffee Shop" gives
	        // language "en" and text "Coffee Shop". An entry with no space, or one that starts
	        // with a space (index 0), is skipped.
	        if (rawObj instanceof String) {
	          raw = (String) rawObj;
	          int p = raw.indexOf(" ");
	          if (p > 0) {
	          	PoiLabel label = new PoiLabel();
	            String text = raw.substring(p + 1);
	            String language = raw.substring(0, p);
	            label.setText(text);
	            label.setLanguage(language);
	            list.addElement(label);
	          }
	        }
	      }
	    }
	    return list;
	  }

}
