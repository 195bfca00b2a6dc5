package com.fenvovel.module.media.rule;

import java.io.InputStream;
import java.util.Hashtable;

import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioRule;

/**
 * DistanceRule
 * Rule in the form [DistanceValue][DistanceUnit]
 */
public class DistanceRule extends AudioRule {
	/**
	 * distance unit ids for rounded values, indexed by distance unit
	 */
	public static final int[] roundedIds = {407, 405};
	/**
	 * distance unit ids for exact values, indexed by distance unit
	 */
	public static final int[] exactIds = {411, 409};
	
	/**
	 * offsets added to the scaled distance before rounding, indexed by distance unit
	 */
	private static final int[] distanceOffsets = {50, 264};
	/**
	 * fixed-point scale factors (applied with >> 13), indexed by distance unit
	 */
	private static final int[] distanceScales = {9119, 29919};
	/**
	 * fixed-point factors for rounded values (applied with >> 14), indexed by distance unit
	 */
	private static final int[] distanceDivisors = {164, 31};

	DistanceRule(InputStream in) {
		super(in);
	}
	
	/**
	 * Builds a AudioBuffer item for a distance prompt
	 */
	@Override
	public AudioBuffer build(Hashtable params) {
		AudioBuffer item = null;
		
		int[] ruleIds = null;
		
		Integer distance = (Integer) params.get("distance");
		// dist_unit must be 0 or 1, since it indexes every two-entry table here.
		int unit = ((Integer) params.get("dist_unit")).intValue();
		
		// Multiplied as long so large distances don't overflow int; 100000 * 29919 already exceeds
		// Integer.MAX_VALUE.
		long val = (long) distance.intValue() * distanceScales[unit];
		val = val >> 13;
		
		// handle exact distance
		boolean rounded = true;
		// Below 500 the value is exact and times ten. Distance 100, unit 0: 100*9119>>13 = 111, id
		// 1110.
		if (val < 500) {
			rounded = false;
			val *= 10;
		} else {
			// Distance 1000, unit 0: 1000*9119>>13 = 1113, plus 50 = 1163, then 1163*164>>14 = 11.
			val += distanceOffsets[unit];
			val = (val * distanceDivisors[unit]) >> 14;
			if (val == 0) {
				val = 1;
			}
			
			// Above 200 the last digit is dropped, so 237 becomes 230.
			if (val > 200) {
				val /= 10;
				val *= 10;		// round to decade
			}
		}
		
		ruleIds = new int[2];
		ruleIds[0] = (int) val;
		if (rounded) {
			ruleIds[1] = roundedIds[unit];	
		} else {
			ruleIds[1] = exactIds[unit];
		}
		
		item = builder.buildBuffer(ruleIds, null);
		
		return item;
	}
}
