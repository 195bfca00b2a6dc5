package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * StreetRule
 * Builds a prompt whose only nested item is the distance prompt
 */
public class StreetRule extends AudioRule {
	StreetRule(InputStream in) {
		super(in);
	}
	
	/**
	 * Builds a AudioBuffer item for a street prompt
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		RuleManager ruleMgr = MiscDao.getInstance().getRuleManager();
		AudioBuffer item = null;
		int[] ruleIds = null;
		AudioBuffer[] nestedItems = null;
		
		// distance rule
		AudioRule distanceRule = ruleMgr.loadRule((byte) 1);
		// There are no rule ids and the distance prompt is the only nested item. params therefore
		// need distance and dist_unit, which buildDirectionParams does not provide.
		nestedItems = new AudioBuffer[] {
			distanceRule.build(params)
		};
		
		item = builder.buildBuffer(ruleIds, nestedItems);
		return item;
	}
}
