package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * IncidentRule
 * Builds an incident prompt from incident type, lanes closed, distance, street and cross street
 */
public class IncidentRule extends AudioRule {
	IncidentRule(InputStream in) {
		super(in);
	}
	
	/**
	 * Builds a AudioBuffer item for an incident prompt
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		RuleManager ruleMgr = MiscDao.getInstance().getRuleManager();
		AudioBuffer item = null;
		
		// distance rule
		AudioRule distRule = ruleMgr.loadRule((byte) 1);
		
		// incident_type and lanes_closed are required, in that order.
		int[] ruleIds = new int[] {
			((Integer) params.get("incident_type")).intValue(),
			((Integer) params.get("lanes_closed")).intValue()
		};
		// The order is distance, street, cross street. Either street may be null because
		// buildIncidentParams omits missing ones, and the distance keys are required.
		AudioBuffer[] nestedItems = new AudioBuffer[] {
			distRule.build(params),
			(AudioBuffer) params.get("street_name"),
			(AudioBuffer) params.get("x_street_name")
		};
		
		item = builder.buildBuffer(ruleIds, nestedItems);
		
		return item;
	}
}
