package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * CompoundTurnRule
 * Joins the current turn prompt with the next turn prompt
 */
public class CompoundTurnRule extends AudioRule {
	CompoundTurnRule(InputStream in) {
		super(in);
	}

	/**
	 * Builds a AudioBuffer item for a compound turn item
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		int[] ruleIds = null;
		AudioBuffer[] nestedItems = null;
		
		// These keys are the ones TurnRule puts for a tight turn.
		AudioBuffer currentTurn = (AudioBuffer) params.get("current_turn_prompt");
		AudioBuffer nextTurn = (AudioBuffer) params.get("next_turn_prompt");
		
		// The current turn comes before the next turn, and this rule adds no rule ids of its own.
		nestedItems = new AudioBuffer[] {
			currentTurn,
			nextTurn
		};
		
		return builder.buildBuffer(ruleIds, nestedItems);
	}
}
