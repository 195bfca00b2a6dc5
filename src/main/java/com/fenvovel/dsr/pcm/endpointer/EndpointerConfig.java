package com.fenvovel.dsr.pcm.endpointer;

/**
 * Collection of constants for Endpointer.
 */
public class EndpointerConfig {
	/**
	 * Sample rate.
	 */
	int sampleRate = 16000;

	/**
	 * Frame length in milliseconds.
	 */
	int frameLengthMs = 20;

	/**
	 * Number of samples in a frame.
	 */
	int frameSamples;

	/**
	 * Length of one hop in the frame overlap.
	 */
	int frameShiftMs = 20;

	/**
	 * Energy threshold for detecting the utterance onset (state INUTT).
	 */
	int lowEnergyThreshold;

	/**
	 * Ratio for lowEnergyThreshold.
	 */
	float lowEnergyRatio = 0.025f;

	/**
	 * Two frames with higher energy followed by one with lower energy start
	 * the count of end-of-utterance silence.
	 */
	int highEnergyThreshold;

	/**
	 * Ratio for highEnergyThreshold.
	 */
	float highEnergyRatio = 0.025f;

	/**
	 * Frames of post-speech silence after which the state goes to OUTUTT.
	 */
	int utteranceStartFrames;

	/**
	 * MS form of utteranceStartFrames.
	 */
	int utteranceStartMs = 1000;

	/**
	 * Frames prior to first onset to always pass downstream, so we can capture
	 * soft-onset words.
	 */
	int leadingSilenceFrames;

	/**
	 * MS of pre-onset silence to include.
	 */
	int leadingSilenceMs = 300;

	/**
	 * Frames beyond end-of-speech to always pass.
	 */
	int endSilenceFrames;

	/**
	 * MS of post-end-of-speech silence to include.
	 */
	int endSilenceMs = 500;

	/**
	 * Window size to smooth energy contour.
	 */
	int medianWindow = 10;

	/**
	 * Constructor, using default parameters.
	 */
	public EndpointerConfig() {
		// Derived values are computed once here; changing a field later does not update them.
		computeDerived();
	}

	/**
	 * Argument order: sample rate, frame length ms, frame shift ms, low ratio, high ratio,
	 * utterance-start ms, median window, leading-silence ms, end-silence ms.
	 */
	public EndpointerConfig(int sr, int fl, int fs, float lr, float hr, int us,
			int mw, int ls, int es) {
		this.sampleRate = sr;
		this.frameLengthMs = fl;
		this.frameShiftMs = fs;
		this.lowEnergyRatio = lr;
		this.highEnergyRatio = hr;
		this.utteranceStartMs = us;
		this.medianWindow = mw;
		this.leadingSilenceMs = ls;
		this.endSilenceMs = es;
		computeDerived();
	}

	/**
	 * Integer division truncates. Defaults give 1000/20 = 50, 300/20 = 15 and 500/20 = 25 frames,
	 * and a frameShiftMs of 0 throws ArithmeticException.
	 */
	private void computeDerived() {
		frameSamples = (sampleRate * frameLengthMs) / 1000; // (16000 *
															// 20) / 1000 = 320
		lowEnergyThreshold = (int) (lowEnergyRatio * 32768.0f);
		highEnergyThreshold = (int) (highEnergyRatio * 32768.0f);
		utteranceStartFrames = utteranceStartMs / frameShiftMs;
		leadingSilenceFrames = leadingSilenceMs / frameShiftMs;
		endSilenceFrames = endSilenceMs / frameShiftMs;
	}
}
