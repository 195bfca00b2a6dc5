package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * DirectionRule
 * Builds a prompt from a direction and a street
 */
public class DirectionRule extends AudioRule {
	DirectionRule(InputStream in) {
		super(in);
	}
	
	/**
	 * Builds a AudioBuffer item for a direction prompt
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		AudioBuffer item = null;
		int[] ruleIds = null;
		AudioBuffer[] nestedItems = null;
		
		// direction is required. A missing street is nested as null.
		int heading = ((Integer) params.get("direction")).intValue();
		AudioBuffer streetItem = (AudioBuffer) params.get("street_name");
		
		// There is a single rule id, the heading, and the street is the only nested item.
		ruleIds = new int[] {heading};
		nestedItems = new AudioBuffer[] {streetItem};
		
		item = builder.buildBuffer(ruleIds, nestedItems);
		
		return item;
	}
}
