package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * TurnStreetRule
 * Builds a prompt from a turn type and a street
 */
public class TurnStreetRule extends AudioRule {
	TurnStreetRule(InputStream in) {
		super(in);
	}
	
	/**
	 * Builds a AudioBuffer item for a turn item
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		AudioBuffer item = null;
		int[] ruleIds = null;
		AudioBuffer[] nestedItems = null;
		
		// turn_type is required and a missing street is nested as null. DestinationRule uses this
		// rule for destination turns.
		Integer turnType = (Integer) params.get("turn_type");
		AudioBuffer street = (AudioBuffer) params.get("street_name");
		
		ruleIds = new int[] {turnType.intValue()};
		nestedItems = new AudioBuffer[] {street};
		
		item = builder.buildBuffer(ruleIds, nestedItems);
		
		return item;
	}
}
