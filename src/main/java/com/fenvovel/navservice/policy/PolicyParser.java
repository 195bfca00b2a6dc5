/*
 * Downloads a JSON document with HttpNetworkClient.httpGet and turns it into a PolicySet.
 * parsePolicySet sets the validity period and then walks every top-level key ending in "Policy",
 * building one PolicyRule per array element through parsePolicy. A missing or empty response, or
 * any parse error, yields null.
 */
package com.fenvovel.navservice.policy;

import com.fenvovel.logger.Logger;
import com.fenvovel.navservice.network.HttpNetworkClient;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONException;
import org.json.tnme.JSONObject;

import java.util.Enumeration;

public class PolicyParser {

	protected HttpNetworkClient httpClient;

	public PolicyParser() {
		this.httpClient = new HttpNetworkClient();
	}

	/**
	 * Fetch policy set, then parse & return it
	 * 
	 * @param url
	 * @return the policy set, or null on failure
	 */
	public PolicySet fetchPolicies(String url) {
		PolicySet policySet = null;
		try {
			byte[] data = this.httpClient.httpGet(url);
			if (data == null || data.length == 0) {
				return policySet;
			}
			// The bytes are decoded with the platform default charset.
			String policyString = new String(data);
			JSONObject json = new JSONObject(policyString);
			policySet = this.parsePolicySet(json);
		} catch (Exception e) {
			Logger.logException(this.getClass().getName(), e);
		}
		return policySet;
	}

	/**
	 * parse json into policy set
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	protected PolicySet parsePolicySet(JSONObject json) throws JSONException {
		PolicySet set = new PolicySet();
		if (json.has("validityPeriod")) {
			// setValidityPeriod takes seconds and fixes the expiry as the current time plus period
			// times 1000.
			set.setValidityPeriod(json.n("validityPeriod"));
		} else {
			// default validity period is 1 day
			set.setValidityPeriod(86400L);
		}
		Enumeration enumeration = json.keys();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			// Only keys ending in "Policy" are read; for example, "validityPeriod" is skipped
			// here. Each element of the array becomes its own rule added to the set.
			if (key.endsWith("Policy")) {
				JSONArray array = json.e(key);
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.f(i);
					PolicyRule rule = this.parsePolicy(key, o);
					set.addPolicy(rule);
				}
			}
		}
		return set;
	}

	/**
	 * Parse a policy; keys starting with "C" get type 1, all others type 2.
	 */
	protected PolicyRule parsePolicy(String key, JSONObject json)
			throws JSONException {
		PolicyRule rule = new PolicyRule();
		// The key passed in is the top-level JSON key, so a key such as "CPolicy" gives type 1.
		if (key.startsWith("C")) {
			rule.type = 1;
		} else {
			rule.type = 2;
		}
		if (json.has("policyTypes")) {
			JSONArray array = json.e("policyTypes");
			int[] types = new int[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.f(i);
				// A flag counts as set only when its value is exactly "on"; any other value counts
				// as off. The three flags are combined into one int per entry.
				boolean main = "on".equals(o.a("main"));
				boolean wire = "on".equals(o.a("wire"));
				boolean road = "on".equals(o.a("road"));
				types[i] = PolicyRule.getPolicyType(main, wire, road);
			}
			rule.policyTypes = types;
		}
		// Each optional field falls back to the default shown when absent; for example, check
		// defaults to 1800 and stopTime to 3600.
		rule.enabled = json.optBoolean("enable", true);
		rule.sampleSize = json.optInt("sampleSize", 5);
		rule.sInterval = json.optInt("s-interval", 30);
		rule.rInterval = json.optInt("r-interval", 30);
		rule.stop = json.optBoolean("stop", true);
		rule.maxStop = json.optInt("maxStop", 1);
		rule.stopTime = json.optInt("stopTime", 3600);
		rule.checkInterval = json.optInt("check", 1800);
		rule.attachC = json.optBoolean("attachC", true);

		return rule;
	}
}
