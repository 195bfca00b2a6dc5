package com.fenvovel.module.media.rule;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.cache.Cache;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;
import com.fenvovel.logger.Logger;
import com.fenvovel.persistent.Store;
import com.fenvovel.util.ValueCache;

/**
 * RuleManager
 * 
 * Loads audio rules by rule type from the rule store, caches them and
 * provides helper methods that build the rule parameters.
 */
public class RuleManager {
	
	/**
	 * ruleCache holds AudioRule values keyed by the boxed rule type byte; both objects come from
	 * the caller and are used as given.
	 */
	private Store ruleStore;
	private Cache ruleCache;
	
	public RuleManager(Store store, Cache cache) {
		ruleStore = store;
		ruleCache = cache;
		
		// store.size() is only evaluated when logging is enabled.
		if (Logger.enabled) {
			Logger.log(0, this.getClass().getName(), "RuleManager<init>: rules store size: " + store.size());
		}
	}
	
	/**
	 * Loads a rule by rule type
	 * @param type - rule type
	 * @return AudioRule object or null
	 */
	public AudioRule loadRule(byte type) {
		AudioRule rule = null;
		
		// A cached rule is returned without reading the store, so changed rule data in the store
		// takes effect only after clearCache.
		if (ruleCache.containsKey(ValueCache.boxByte(type))) {
			rule = (AudioRule) ruleCache.get(ValueCache.boxByte(type));
		} else {
			// A type with no stored data returns null and is not cached, so the store is read
			// again on every later call for it.
			byte[] ruleData = ruleStore.get(type);
			if (ruleData != null) {
				InputStream is = null;
				
				try {
					is = new ByteArrayInputStream(ruleData);
					
					// A type outside these eight leaves rule null; nothing is cached and null is
					// returned.
					switch (type) {
						case 3:
							rule = new TurnRule(is);
							break;
							
						case 1:
							rule = new DistanceRule(is);
							break;
							
						case 6:
							rule = new DirectionRule(is);
							break;
							
						case 4:
							rule = new DestinationRule(is);
							break;
							
						case 15:
							rule = new IncidentRule(is);
							break;
							
						case 19:
							rule = new StreetRule(is);
							break;
							
						case 5:
							rule = new CompoundTurnRule(is);
							break;
							
						case 18:
							rule = new TurnStreetRule(is);
							break;
					}
					
					if (rule != null) {
						// A failed cache put is logged and swallowed; the rule is still returned,
						// only not cached.
						try {
							ruleCache.put(ValueCache.boxByte(type), rule);
						} catch (Throwable ex) {
                            Logger.log(this.getClass().getName(), ex);
						}
					}
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							Logger.log(this.getClass().getName(), e);
						}
					}
				}
			}
		}
		
		return rule;
	}
	
	/**
	 * Builds a Hashtable bag of turn rule parameters
	 * @param distance - distance value
	 * @param distUnit - distance unit index
	 * @param turnType - turn type
	 * @param exitNum - exit number
	 * @param street - AudioBuffer containing street prompt for street name
	 * @param isTight - true if the next turn is joined to this one
	 * @param nextTurnType - next turn type
	 * @param nextExitNum - next exit number
	 * @param nextStreet - AudioBuffer containing the next turn street name prompt
	 * @param isDest - boolean: true for destination turns
	 * @return Hashtable with (key=string, value=Integer/Boolean/AudioBuffer)
	 */
	public Hashtable buildTurnParams(int distance, int distUnit, int turnType, int exitNum, AudioBuffer street, boolean isTight,
			 int nextTurnType, int nextExitNum, AudioBuffer nextStreet, boolean isDest) {

		// Every int and boolean key is always set, because the rules cast them without null
		// checks. The next_* keys are read only when is_tight_turn is true.
		Hashtable params = new Hashtable();
		
		params.put("distance", ValueCache.boxInt(distance));
		params.put("dist_unit", ValueCache.boxInt(distUnit));
		params.put("turn_type", ValueCache.boxInt(turnType));
		params.put("exit_num", ValueCache.boxInt(exitNum));
		// Hashtable rejects null values, so a missing street is left out and rules read the key
		// back as null.
		if (street != null) {
			params.put("street_name", street);
		}
		
		params.put("is_tight_turn", ValueCache.boxBoolean(isTight));
		params.put("next_turn_type", ValueCache.boxInt(nextTurnType));
		params.put("next_exit_num", ValueCache.boxInt(nextExitNum));
		if (nextStreet != null) {
			params.put("next_street_name", nextStreet);
		}
		
		params.put("is_destination", ValueCache.boxBoolean(isDest));
		
		return params;
	}
	
	/**
	 * Builds a Hashtable bag of incident parameters
	 * @param distance - distance value
	 * @param distUnit - distance unit index
	 * @param incidentType - incident type
	 * @param street - street buffer for incident
	 * @param xStreet - cross street buffer for incident
	 * @param lanesClosed - lanes closed
	 * @return Hashtable with (key=string, value=Integer/AudioBuffer)
	 */
	public Hashtable buildIncidentParams(int distance, int distUnit, int incidentType, AudioBuffer street, AudioBuffer xStreet, int lanesClosed) {
		// IncidentRule also passes this bag to the distance rule, so distance and dist_unit must
		// stay.
		Hashtable params = new Hashtable();
		
		params.put("distance", ValueCache.boxInt(distance));
		params.put("dist_unit", ValueCache.boxInt(distUnit));
		params.put("incident_type", ValueCache.boxInt(incidentType));
		params.put("lanes_closed", ValueCache.boxInt(lanesClosed));
		if (street != null) {
			params.put("street_name", street);
		}
		if (xStreet != null) {
			params.put("x_street_name", xStreet);
		}
		
		return params;
	}
	
	/**
	 * Generate a Hashtable bag of direction parameters
	 * @param street - street buffer for the direction
	 * @param direction - direction type
	 * @param turnType - turn type
	 * @return Hashtable with (key=string, value=Integer/AudioBuffer)
	 */
	public Hashtable buildDirectionParams(AudioBuffer street, int direction, int turnType) {
		// This bag has no distance or dist_unit, so it cannot go to a rule that builds a distance
		// prompt.
		Hashtable params = new Hashtable();
		if (street != null) {
			params.put("street_name", street);
		}
		params.put("direction", ValueCache.boxInt(direction));
		params.put("turn_type", ValueCache.boxInt(turnType));
		
		return params;
	}
	
	/**
	 * Keeps the data of a rule that the resource sync brings, under its rule type; rules are read
	 * again from the store.
	 */
	public void storeRule(int type, byte[] data) {
		ruleStore.put(type, data);
		ruleStore.save();
		clearCache();
	}
	
	/**
	 * Empty all audio rules from cache
	 */
	public void clearCache() {
		// Later loadRule calls reread the store and create new rule objects.
		ruleCache.clear();
	}
}
