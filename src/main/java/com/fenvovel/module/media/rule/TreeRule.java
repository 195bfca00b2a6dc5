package com.fenvovel.module.media.rule;

import java.util.Hashtable;

import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.datatypes.audio.AudioRule;
import com.fenvovel.data.dao.misc.MiscDao;

/**
 * TreeRule
 * A tree rule holds its prompt in a tree of audio buffers; chunks of type -2
 * are replaced by a distance prompt built from the rule params.
 */
public class TreeRule extends AudioRule {
	AudioBuffer rootPrompt;
	
	public TreeRule(AudioBuffer rootPrompt) {
		// no reader for tree rules:
		super(null);
		// There is no input stream; the prompt comes only from rootPrompt.
		this.rootPrompt = rootPrompt;
	}
	
	/**
	 * Copies the prompts of a tree into a local tree, building distance prompts where needed
	 * @param params
	 * @param currentTree
	 * @param localTree
	 */
	protected void collectPrompts(Hashtable params, AudioBuffer currentTree, AudioBuffer localTree) {
		// Pre-order walk: a node's own chunk is added before its children's chunks. Every result
		// is added directly to localTree, so the copy is one level deep.
		if (currentTree.getChunk() != null) {
			AudioChunk chunk = currentTree.getChunk();
			
			// This needs distance and dist_unit in params and a stored type 1 rule.
			if (chunk.getType() == -2) {
				RuleManager ruleMgr = MiscDao.getInstance().getRuleManager();
				// distance rule
				AudioRule distRule = ruleMgr.loadRule((byte) 1);
				AudioBuffer distPrompt = distRule.build(params);
				localTree.addChild(distPrompt);
			} else {
				AudioBuffer newChild = AudioChunkFactory.getInstance().createBuffer(chunk);
				localTree.addChild(newChild);
			}
		}
		
		if (currentTree.getChildCount() > 0) {
			for(int i=0; i<currentTree.getChildCount(); i++) {
				collectPrompts(params, currentTree.getChild(i), localTree);
			}
		}
	}

	/**
	 * Collects all chunks necessary to make the prompt in tree
	 */
	@Override
	public AudioChunk[] getChunks(Hashtable params) {
		AudioChunk[] chunks = null;
		
		// Without a root prompt the result is null, not an empty array.
		if (rootPrompt == null) {
			chunks = null;
		} else {
			// The new root has no chunk, so only the collected children make up the result, and
			// rootPrompt gains no children.
			AudioBuffer localTree = AudioChunkFactory.getInstance().createBuffer((AudioChunk) null);
			collectPrompts(params, rootPrompt, localTree);
			
			// build and collect chunks from the final audio buffer tree
			chunks = toChunks(localTree);
		}
		
		return chunks;
	}
	
	/**
	 * Not used for tree rules; always returns null
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		return null;
	}
}
