/*
 * Groups params, info, settings and an audio config, each created once when the object is built.
 * The getters return those same instances, so callers fill them in place rather than replacing
 * them.
 */
package com.fenvovel.data.datatypes.mandatory;

public class MandatoryFields {

	private MandatoryParams params;

	private MandatoryInfo info;

	private MandatoryValue settings;

	/** The audio format that route and voice answers are asked in. */
	public static class AudioConfig {
		public String audioFormat;
	}

	/**
	 * Final, so this one instance lasts for the object's life; its audioFormat stays null until a
	 * caller sets it.
	 */
	private final AudioConfig audioConfig = new AudioConfig();

	public MandatoryFields() {
		params = new MandatoryParams();
		info = new MandatoryInfo();
		settings = new MandatoryValue();
	}

	public MandatoryParams getParams() {
		return params;
	}

	public MandatoryInfo getInfo() {
		return info;
	}

	public MandatoryValue getSettings() {
		return settings;
	}

	public AudioConfig getAudioConfig() {
		return audioConfig;
	}

}
