package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * DestinationRule
 * Joins a distance prompt with a turn prompt
 */
public class DestinationRule extends AudioRule {
	DestinationRule(InputStream in) {
		super(in);
	}
	
	/**
	 * Builds a AudioBuffer item for a turn item
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		RuleManager ruleMgr = MiscDao.getInstance().getRuleManager();
		
		// distance rule
		AudioRule distRule = ruleMgr.loadRule((byte) 1);
		
		// is_destination must be present; buildTurnParams always sets it.
		Boolean isDest = (Boolean) params.get("is_destination");
		// destination turns use the turn-street rule, other turns the turn rule
		AudioRule turnRule = isDest.booleanValue() ? ruleMgr.loadRule((byte) 18) : 
			ruleMgr.loadRule((byte) 3);
			
		int[] ruleIds = null;
		// Both rules receive the same bag, so it needs the distance keys and the turn keys. The
		// distance prompt comes first, and there are no rule ids.
		AudioBuffer[] nestedItems = new AudioBuffer[] {
			distRule.build(params),
			turnRule.build(params)
		};
		
		return builder.buildBuffer(ruleIds, nestedItems);
	}
}
