package com.fenvovel.dsr.amr;

import com.fenvovel.dsr.amr.endpointor.DecoderState;
import com.fenvovel.dsr.amr.endpointor.EnergyEndpointer;
import com.fenvovel.dsr.amr.endpointor.FrameDecoder;
import com.fenvovel.dsr.amr.endpointor.Log10Util;
import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.util.TaskScheduler;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.util.DelimitedTokenizer;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;
import java.util.Vector;

class AmrSpeechDetector extends AbstractDsrJob {

	// static so the threshold table is parsed only once for all instances.
	protected static boolean thresholdsParsed;

	// the frame energy during which the first speech will be heard.
	protected static int startThreshold = 18;

	// the number of consecutive voiced frames required before speech is
	// considered started.
	protected static int startFrameCount = 8;

	/**
	 * Pairs of (energy, hangover) shared by all instances. Interpolation assumes the keys ascend
	 * in the order given.
	 */
	protected static Vector thresholdPoints = new Vector();

	// the config string holding the energy/threshold table.
	protected String thresholdSpec;

	// counts consecutive voiced frames before speech starts and consecutive
	// unvoiced frames afterwards.
	protected int frameCounter;

	// the history length passed to the endpointer.
	protected int historySize = 30;

	protected int frameIndex = 0;

	// the number of consecutive unvoiced frames allowed after speech start
	protected int maxSilenceFrames = 60;

	// whether the speech starts to be detected
	protected boolean speechDetected = false;

	// whether the frame is voiced
	protected boolean voiced = false;

	// whether there is an timeout occurred.
	protected boolean timedOut = false;

	// decoder state used to turn AMR frames into PCM samples.
	protected DecoderState state = null;

	protected long silenceStart;

	protected long speechStart;

	protected EnergyEndpointer analyzer = null;

	// the energy of the current frame
	protected double energy = 0;

	protected double maxEnergy = 100.0;

	// the sum of energy from the beginning of detection to the speech start
	// point which is used to decide the right threshold
	protected double energySum = 0;

	// the frame buffer to hold the decoded PCM data
	protected short[] frameBuffer = new short[160];

	// time based way to decide whether the timeout is reached

	protected long initialTimeoutMs = 15000;

	protected long speechTimeoutMs = 5000;

	protected ThreadPool listener;

	public AmrSpeechDetector(ThreadPool listener, Hashtable config) {
		this.listener = listener;
		// Config is read before reset, which builds the endpointer from the values that are then
		// in place.
		parseConfig(config);
		reset();
	}

	private void parseConfig(Hashtable config) {

		if (config != null) {

			// the threshold table, the silence frame limit and the speech
			// timeout.
			this.thresholdSpec = (String) config.get(ValueCache.boxInt(1));

			// Keys 2 and 3 must hold an Integer and a Long; any other boxed type throws
			// ClassCastException.
			Object v = config.get(ValueCache.boxInt(2));
			if (v != null) {
				this.maxSilenceFrames = ((Integer) v).intValue();
			}

			v = config.get(ValueCache.boxInt(3));

			if (v != null) {
				this.speechTimeoutMs = ((Long) v).longValue();
			}

		}
	}

	/**
	 * Reports the current frame energy to the listener.
	 */
	private void reportProgress() {
		// offset the energy before reporting
		int energy_int = ((int) energy) - 10;
		// An energy of 25 reports 15. Energies of 10 or less report nothing.
		if (energy_int > 0) {
			TaskScheduler.scheduleCommand(listener, energy_int);
		}
	}

	protected void reset() {
		frameIndex = 0;
		// A fresh endpointer drops any hangover set earlier by updateThresholds.
		analyzer = new EnergyEndpointer(historySize);
		analyzer.minimum = maxEnergy;
		this.energy = 0;
		this.energySum = 0;
		this.frameCounter = 0;
		speechDetected = false;
		voiced = false;
		state = FrameDecoder.createState();
		silenceStart = 0;
	}

	@Override
	public void submit(byte[] data) {

		if (data == null || data.length == 0) {
			return;
		}

		// The decoder works on a copy because the same array also goes to the encode job.
		byte[] nextFrame = new byte[data.length];

		// before speech starts every frame is decoded; afterwards only every
		// sixth frame and the odd frames while unvoiced.

		frameIndex++;
		// Frames that are not decoded reuse the previous energy. After speech starts, voiced
		// frames are decoded only on multiples of 6.
		if (!speechDetected || (!voiced && (frameIndex % 2) != 0)
				|| (frameIndex % 6) == 0) {

			System.arraycopy(data, 0, nextFrame, 0, data.length);

			FrameDecoder.decodeFrame(state, nextFrame, 0, frameBuffer, 0, 0);

			energy = 0.0;
			for (int i = 0; i < 160; ++i) {
				energy += frameBuffer[i] * frameBuffer[i];
				frameBuffer[i] = 0; // clear for the next decode
			}

			// This gives the RMS. Samples that are all plus or minus 100 give a mean square of
			// 10000 and an RMS of 100.
			energy /= 160.0;

			energy = Math.sqrt(energy);

			// The floor of 1 keeps the log defined for silent frames.
			energy = Math.max(energy, 1);

			energy = 20 * Log10Util.log10((int) energy);

			// Such a frame still advanced frameIndex but skips detection, the counters and the
			// timeouts.
			if (energy == 0) {
				return;
			}
		}

		if (speechDetected) {
			voiced = analyzer.detect(energy);
		} else {
			voiced = analyzer.detectWithHangover(energy, startThreshold);
		}

		if (!speechDetected) {
			energySum += energy;

			if (voiced) {
				frameCounter++;
				if (frameCounter >= startFrameCount) {

					speechDetected = true;

					// frameIndex-1 is to remove the last energy since it has
					// already been taken into account for the current frame.
					energySum -= energy;

					// The current frame is excluded, so the sum is divided by the frames before
					// it. The guard avoids dividing by zero.
					if (frameIndex > 1) {
						energySum /= (frameIndex - 1);
					}

					updateThresholds();

					frameCounter = 0;

					speechStart = System.currentTimeMillis();

					TaskScheduler.scheduleNotify(listener, 0, null);
				}

			} else if (frameCounter != 0) {
				frameCounter = 0;
			}

			// The initial timeout runs from the first pre-speech frame.
			if (silenceStart == 0) {
				silenceStart = System.currentTimeMillis();
			}

			// One timedOut flag covers every timeout, so only the first one of any kind is
			// notified.
			if (!timedOut
					&& (System.currentTimeMillis() - silenceStart) > initialTimeoutMs) {
				timedOut = true;
				TaskScheduler.scheduleNotify(listener, 1, null);
			}

		} else {

			if ((frameIndex % 6) == 0) {
				reportProgress();
			}

			long elapsedTime = System.currentTimeMillis() - speechStart;
			if (!timedOut && elapsedTime > speechTimeoutMs) {
				timedOut = true;
				TaskScheduler.scheduleNotify(listener, 1,
						ValueCache.boxInt(-3));
			}

			if (voiced) {
				frameCounter = 0;
			} else {
				frameCounter++;

				// Only consecutive unvoiced frames count. Any voiced frame restarts the count.
				if (!timedOut && frameCounter >= maxSilenceFrames) {
					timedOut = true;
					TaskScheduler.scheduleNotify(listener, 1,
							ValueCache.boxInt(-3));
				}
			}
		}
	}

	@Override
	protected void processChunk(byte[] data, int offset, int length) {

	}

	/**
	 * Parses a spec like "30$10::50$20" once per process. A bad pair stops parsing but keeps the
	 * earlier pairs, and parsing is never retried.
	 */
	protected void updateThresholds() {

		if (!thresholdsParsed) {

			if (this.thresholdSpec != null) {

				try {

					DelimitedTokenizer dt = new DelimitedTokenizer(
							this.thresholdSpec, "::");

					while (dt.hasMoreTokens()) {

						String token = dt.nextToken();

						if (token.length() > 0) {

							DelimitedTokenizer subst = new DelimitedTokenizer(
									token, "$");

							double key = Double.parseDouble(subst.nextToken());
							double val = Double.parseDouble(subst.nextToken());

							thresholdPoints.addElement(new double[] { key, val });
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// don't attempt again
					thresholdsParsed = true;
				}
			}
		}

		if (thresholdPoints.size() > 0) {

			boolean found = false;
			for (int j = 0; j < thresholdPoints.size(); ++j) {

				double[] pair = (double[]) thresholdPoints.elementAt(j);

				// With points (30,10) and (50,20), an energySum of 40 gives 15, and 20
				// extrapolates below the first key to 5.
				if (pair[0] > energySum && j > 0) {

					double[] prev = (double[]) thresholdPoints
							.elementAt(j - 1);

					// linear interpolation between the neighbouring points
					analyzer.hangover = prev[1]
							+ (((energySum - prev[0]) * (pair[1] - prev[1])) / (pair[0] - prev[0]));

					found = true;
					break;
				}
			}

			if (!found) {

				// An energySum at or above the last key uses the last hangover.
				analyzer.hangover = ((double[]) thresholdPoints
						.elementAt(thresholdPoints.size() - 1))[1];
			}

		} else if (energySum > 50) {

			// With no table, an energySum of 70 lowers the current hangover by 10.
			analyzer.hangover -= ((energySum - 50) / 2);
		}
	}

}
