package com.fenvovel.navservice.policy;

import java.util.Arrays;

/**
 * One policy of a PolicySet: its type (1 for "C" keys, 2 for the others), the road types it applies
 * to and its sampling and stop settings.
 */
public class PolicyRule {
	public int type;
	public int[] policyTypes;
	public boolean enabled;
	public int sampleSize;
	public int sInterval;
	public int rInterval;
	public boolean stop;
	public int maxStop;
	public int stopTime;
	public int checkInterval;
	public boolean attachC;

	/**
	 * The policy type value of a main, wire and road flag combination: one bit per flag.
	 */
	public static int getPolicyType(boolean main, boolean wire, boolean road) {
		return (main ? 1 : 0) | (wire ? 2 : 0) | (road ? 4 : 0);
	}

	public boolean equals(Object o) {
		if (!(o instanceof PolicyRule)) {
			return false;
		}
		PolicyRule r = (PolicyRule) o;
		return type == r.type && Arrays.equals(policyTypes, r.policyTypes) && enabled == r.enabled
				&& sampleSize == r.sampleSize && sInterval == r.sInterval && rInterval == r.rInterval
				&& stop == r.stop && maxStop == r.maxStop && stopTime == r.stopTime
				&& checkInterval == r.checkInterval && attachC == r.attachC;
	}

	public int hashCode() {
		return type * 31 + Arrays.hashCode(policyTypes);
	}

	public String toString() {
		return "{\"type\":" + type + ",\"policyTypes\":" + Arrays.toString(policyTypes)
				+ ",\"enable\":" + enabled + ",\"sampleSize\":" + sampleSize + ",\"s-interval\":"
				+ sInterval + ",\"r-interval\":" + rInterval + ",\"stop\":" + stop + ",\"maxStop\":"
				+ maxStop + ",\"stopTime\":" + stopTime + ",\"check\":" + checkInterval
				+ ",\"attachC\":" + attachC + "}";
	}
}
