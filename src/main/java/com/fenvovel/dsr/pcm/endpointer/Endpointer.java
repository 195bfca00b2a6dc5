package com.fenvovel.dsr.pcm.endpointer;

/**
 * Energy-based speech endpointer.
 */
public class Endpointer {
	/**
	 * Endpointer configuration parameters controling energy thresholds,
	 * utterance lengths, etc.
	 */
	private EndpointerConfig config = new EndpointerConfig();
	

	/**
	 * Current Endpointer state.
	 */
	private EndpointerState state;

	/**
	 * Frames passed so far.
	 */
	private int frameCount;

	/**
	 * Output starts at this frame.
	 */
	private int startFrame;

	/**
	 * Output ends at this frame (inclusive).
	 */
	private int endFrame;

	/**
	 * First speech frame.
	 */
	private int utteranceStart;

	/**
	 * Index of most recent high-energy frame.
	 */
	private int lastHighFrame;

	/**
	 * Terminal (last) sample from each frame.
	 */
	private int lastSample;

	/**
	 * Energy estimates of the current and previous two frames.
	 */
	private int energyTwoAgo;

	private int energyPrevious;

	private int energyCurrent;

	/**
	 * Counts frames to measure post-utterance silence.
	 */
	private int postSpeechCounter;

	/**
	 * Default Constructor.
	 */
	public Endpointer() {
		initialize();
	}

	public Endpointer(int sr, int fl, int fs, float lr, float hr, int us,
			int mw, int ls, int es) {
		configure(sr, fl, fs, lr, hr, us, mw, ls, es);
		initialize();
	}

	/**
	 * -1 marks a frame index as not yet set. frameCount starts at -1 so the first accepted frame
	 * is frame 0. The configuration is left alone.
	 */
	private void initialize() {
		frameCount = -1;
		startFrame = -1;
		endFrame = -1;
		utteranceStart = -1;
		lastHighFrame = -1;
		state = EndpointerState.RESET;
		energyTwoAgo = 0;
		energyPrevious = 0;
		energyCurrent = 0;
		postSpeechCounter = 0;
	}

	/**
	 * Updates the Endpointer state machine with a new frame of audio. The
	 * integer array must be a 16-bit single-channel linear PCM frame of
	 * <code>config.frameSamples</code> at
	 * <code>config.sampleRate</code>, typically 20 ms.
	 * <p>
	 * Input <code>samples</code> array length must be config.frameSamples.
	 */
	public EndpointerState process(int[] samples) {
		// check input and state
		if (samples.length != config.frameSamples) {
			// A wrong-length frame is not counted and leaves the energy history unchanged.
			state = EndpointerState.ERROR;
			return state;
		}
		++frameCount;

		// After OUTUTT, frames are only counted until endFrame is reached; no energy is computed.
		if (state == EndpointerState.OUTUTT) {
			if (endFrame <= frameCount)
				state = EndpointerState.END;

			return state;
		}

		// count frames of post-utterance silence
		if (postSpeechCounter > 0)
			++postSpeechCounter;

		// Compute a vector of first backward differences-in-time.
		if (0 == frameCount)
			lastSample = samples[0];

		// On frame 0 the previous sample is the frame's own first sample, so the first delta is 0.
		int[] dxBackward = ArrayMath.computeDeltas(samples, lastSample);
		lastSample = samples[samples.length - 1];

		// Shift the energy tracker and compute a new estimate.
		energyTwoAgo = energyPrevious;
		energyPrevious = energyCurrent;
		// Energy is the medianWindow-th largest backward difference, the 10th by default.
		// dxBackward is a new array, so reordering it leaves samples untouched.
		energyCurrent = ArrayMath.findKthLargest(dxBackward, config.medianWindow);
		// Frames 0 and 1 only fill the three-frame energy history.
		if (frameCount < 2) {
			state = EndpointerState.PREUTT; // not sure if it's first utterance
											// yet
			return state;
		}
		// Watch for a low-energy frame followed by two frames of high energy.
		// The first of these frames is taken as the utterance onset, and
		// output starts leadingSilenceFrames frames before it.
		if (energyTwoAgo < config.lowEnergyThreshold
				&& energyPrevious > config.lowEnergyThreshold
				&& energyCurrent > config.lowEnergyThreshold) {
			// Only the first onset fixes utteranceStart; later onsets just cancel the silence
			// count.
			if (utteranceStart == -1) {
				utteranceStart = frameCount - 2;
				state = EndpointerState.INUTT;
				// Onset at frame 20 with 15 leading frames gives startFrame 5; earlier onsets
				// clamp to 0.
				startFrame = utteranceStart - config.leadingSilenceFrames;
				if (startFrame < 0)
					startFrame = 0;
			}
			postSpeechCounter = 0;
		}

		// Two high-energy frames followed by a low-energy frame end the
		// speech. Start counting end-of-utterance silence.
		if (energyTwoAgo > config.highEnergyThreshold
				&& energyPrevious > config.highEnergyThreshold
				&& energyCurrent < config.highEnergyThreshold) {
			// Records the frame whose energy dropped, and restarts the silence count at 1.
			lastHighFrame = frameCount;
			postSpeechCounter = 1;
		}
		// With defaults, 50 frames (1 s) of silence ends the utterance, and output runs 25 frames
		// past the drop. END comes at once if that frame is already past.
		if (postSpeechCounter >= config.utteranceStartFrames) {
			state = EndpointerState.OUTUTT;
			endFrame = lastHighFrame + config.endSilenceFrames;
			if (endFrame <= frameCount)
				state = EndpointerState.END;
		}

		return state;
	}

	/**
	 * Resets the Endpointer to a clean state (utterance state machine, etc).
	 * Configuration parameters set when the Endpointer was created or
	 * configured are retained.
	 */
	public void reset() {
		initialize();
	}

	/**
	 * Sets all parameters of the Endpointer simultaneously. Note that
	 * resetting the endpointer will reset state variables, but not
	 * configuration varaibles.
	 */
	public void configure(int sr, int fl, int fs, float lr, float hr, int us,
			int mw, int ls, int es) {
		// Replaces the configuration without resetting state; the new frame length applies from
		// the next process call.
		config = new EndpointerConfig(sr, fl, fs, lr, hr, us, mw, ls, es);
	}

	public int getStartFrame() {
		return startFrame;
	}

	public int getEndFrame() {
		return endFrame;
	}
}
