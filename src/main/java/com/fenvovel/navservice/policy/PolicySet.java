package com.fenvovel.navservice.policy;

import java.util.Vector;

public class PolicySet {

	protected long expiryTime;

	protected long validityPeriod;

	protected Vector policies = new Vector();

	/**
	 * get the absolute expiry time (ms since 1970)
	 * 
	 * @return
	 */
	public long getExpiryTime() {
		return expiryTime;
	}

	/**
	 * Find policies by the given type
	 * 
	 * @param type
	 *            the policy type
	 * @param subType
	 *            a policy type value built from the main, wire and road flags
	 * @return the matching policies
	 */
	public Vector findPolicies(int type, int subType) {
		Vector ret = new Vector();
		// The scan holds the vector's lock, so it sees a consistent list.
		synchronized (this.policies) {
			for (int i = 0; i < this.policies.size(); i++) {
				PolicyRule p = (PolicyRule) this.policies.elementAt(i);
				// Rules with null policyTypes never match. A rule is added at most once even if
				// several of its types equal subType.
				if ((p.type == type) && (p.policyTypes != null)) {
					for (int j = 0; j < p.policyTypes.length; j++) {
						if (subType == p.policyTypes[j]) {
							ret.addElement(p);
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * set the validity period in seconds
	 * 
	 * @param period
	 */
	public void setValidityPeriod(long period) {
		this.validityPeriod = period;
		// The period is in seconds and the expiry is fixed at call time, e.g. 86400 gives now +
		// 86,400,000 ms.
		this.expiryTime = System.currentTimeMillis() + period * 1000;
	}

	/**
	 * add a policy
	 * 
	 * @param r
	 */
	public void addPolicy(PolicyRule r) {
		this.policies.addElement(r);
	}

	/**
	 * override the default equal
	 * 
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj) {
		// Only expiryTime and the rules are compared, in order, so the same rules parsed in a
		// different order or at a different millisecond are not equal.
		if ((obj == null) || !(obj instanceof PolicySet)) {
			return false;
		}
		PolicySet other = (PolicySet) obj;

		// compare the expiry time
		if (this.expiryTime != other.expiryTime) {
			return false;
		}

		// compare the policies
		if (((this.policies != null) && (other.policies == null))
				|| ((this.policies == null) && (other.policies != null))) {
			return false;
		}
		if ((this.policies != null) && (other.policies != null)) {
			if (this.policies.size() != other.policies.size()) {
				return false;
			}
			for (int i = 0; i < this.policies.size(); i++) {
				PolicyRule p1 = (PolicyRule) this.policies.elementAt(i);
				PolicyRule p2 = (PolicyRule) other.policies.elementAt(i);
				if (!p1.equals(p2)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * override the default hash code
	 * 
	 * @return
	 */
	public int hashCode() {
		int h = (int) (this.expiryTime ^ (this.expiryTime >>> 32));
		if (this.policies != null) {
			h = 31 * h + this.policies.size();
		}
		return h;
	}

	/**
	 * for debug
	 * 
	 * @return
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append("\t\"validityPeroid\":").append(this.validityPeriod)
				.append(",\n\n");
		for (int i = 0; i < this.policies.size(); i++) {
			PolicyRule rule = (PolicyRule) this.policies.elementAt(i);
			sb.append(rule.toString());
			if (i < (this.policies.size() - 1)) {
				sb.append(",");
			}
			sb.append("\n");
		}
		sb.append("}");
		return sb.toString();
	}

}
