package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * TurnRule
 *  
 * Builds a turn prompt from turn type, exit number and street; a tight turn
 * is joined with the next turn through the compound turn rule.
 */
public class TurnRule extends AudioRule {

	TurnRule(InputStream in) {
		super(in);
	}
	
	/**
	 * Rule ids are turn type, then exit number. The street is the only nested item and may be
	 * null.
	 */
	private AudioBuffer buildPrompt(int turnType, int exitNum, AudioBuffer street) {
		int[] ruleIds = {turnType, exitNum};
		AudioBuffer[] nestedItems = {street};
		
		return builder.buildBuffer(ruleIds, nestedItems);
	}
	
	/**
	 * Builds a AudioBuffer item for a turn item
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
        AudioBuffer item;
		RuleManager ruleMgr = MiscDao.getInstance().getRuleManager(); 
		
		int turnType = ((Integer) params.get("turn_type")).intValue();
		int exitNum = ((Integer) params.get("exit_num")).intValue();
		AudioBuffer street = (AudioBuffer) params.get("street_name");
		
		AudioBuffer currentTurn = buildPrompt(turnType, exitNum, street);
		
		// is_tight_turn must be present; buildTurnParams always sets it.
		Boolean isTight = (Boolean) params.get("is_tight_turn");
		if (isTight.booleanValue()) {
			turnType = ((Integer) params.get("next_turn_type")).intValue();
			exitNum = ((Integer) params.get("next_exit_num")).intValue();
			street = (AudioBuffer) params.get("next_street_name");
			AudioBuffer nextTurn = buildPrompt(turnType, exitNum, street);
			
			// compound turn rule
			AudioRule compoundRule = ruleMgr.loadRule((byte) 5);
			// Assumes a type 5 rule is stored, because the loadRule result is used without a null
			// check. These keys must match the ones CompoundTurnRule reads.
			Hashtable compoundParams = new Hashtable();
			compoundParams.put("current_turn_prompt", currentTurn);
			compoundParams.put("next_turn_prompt", nextTurn);
			item = compoundRule.build(compoundParams);
		} else {
			item = currentTurn;
		}
		
		return item;
	}
}
