/*
 * Screens incoming GPS fixes against a short history, rejecting fixes that go back in time or
 * imply more movement than the speeds allow. Passing fixes are copied into a five-slot ring that
 * is reset when the gap since the last fix is too large, or when a test fails before the ring has
 * filled. Callers use offer or addFix, and true means the fix may be passed on.
 */
package com.fenvovel.gps;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;

public class FixFilter {
	protected static int requiredFixes = 3;

	/**
	 * Reusable slots filled from index 0; lastIndex marks the newest and is -1 when empty, and a
	 * slot counts only while its valid flag is set.
	 */
	private GpsFix[] fixes = new GpsFix[5];

	private int lastIndex = -1;

	public FixFilter() {
		for (int i = 0; i < 5; ++i) {
			fixes[i] = new GpsFix("");
		}
		clear();
	}

	private void clear() {
		lastIndex = -1;
		for (int i = 0; i < 5; ++i)
			fixes[i].setValid(false);
	}

	private boolean passesDistanceTest(GpsFix left, GpsFix right) {
		// Equal times pass before any speed or distance is checked.
		if (left.getTime() == right.getTime())
			return true;

		// Test to see if either fix has a ground track bearing. If so, compute a
		// more accurate speed.

		int leftAcceptableSpeed = hasValidBearing(left) ? (left.getSpeed() + 45)
				: 450;

		// A fix without a ground track, or whose speed plus 45 reaches 189, is allowed 450; e.g.
		// speed 100 gives 145, while speed 150 gives 195 and so 450.
		if (leftAcceptableSpeed >= 189)
			leftAcceptableSpeed = 450;

		int rightAcceptableSpeed = hasValidBearing(right) ? (right.getSpeed() + 45)
				: 450;
		if (rightAcceptableSpeed >= 189)
			rightAcceptableSpeed = 450;

		int maxAcceptableSpeed = Math.max(leftAcceptableSpeed,
				rightAcceptableSpeed);

		// Allowed distance is the larger allowance times the time gap scaled by 10, raised to at
		// least 450000; e.g. 450 over a gap of 20 gives 90000, so 450000 is used.
		long maxDist = maxAcceptableSpeed
				* ((right.getTime() - left.getTime()) * 10L);

		if (maxDist < 450000)
			maxDist = 450000;

		// If the trig call throws, dist stays 0 and the test passes.
		long dist = 0L;
		try {
			dist = FixedPointTrig.sineScaled(left.getLatitude()
					- right.getLatitude(),
					left.getLongitude() - right.getLongitude(),
					FixedPointTrig.scaleByAngle(left.getLatitude()));
		} catch (Exception e) {
			Logger.logException(this.getClass().getName(), e);
		}
		dist = dist * 9000L;
		if (dist > maxDist)
			Logger.log(0, this.getClass().getName(),
							"not pass distance test, " + dist + "," + maxDist);
		return dist <= maxDist;
	}

	public boolean offer(GpsFix fix) {
		return addFix(fix);
	}

	private boolean isEmpty() {
		return lastIndex == -1;
	}

	private boolean isRecent(GpsFix f1, GpsFix f2) {
		// Recent means the time gap, scaled by 10, is under 50000; a negative gap also counts as
		// recent.
		return (f2.getTime() - f1.getTime()) * 10L < 50000;
	}

	private boolean isFull() {
		// Full once slot 4 has been written; it stays full through later wraparound until clear
		// runs.
		return fixes[4].isValid();
	}

	private boolean hasValidBearing(GpsFix fix) {
		// A non-negative speed is taken as having a ground track; a null fix has none.
		return fix == null ? false : fix.getSpeed() >= 0;
	}

	private boolean passesTimeTest(GpsFix left, GpsFix right) {
		// Neither time nor timestamp may go backwards; equal values pass.
		if ((right.getTime() >= left.getTime())
				&& (right.getTimestamp() >= left.getTimestamp()))
			return true;
		else {
			Logger.log(0, this.getClass().getName(), "not pass time validity test, " + "("
					+ right.getTime() + "," + left.getTime() + "), " + "(" + right.getTimestamp() + "," + left.getTimestamp() + ")");
			return false;
		}
	}

	/**
	 * Returns true only for the first fix, the first after a stale gap, or, once the ring is full,
	 * a fix consistent with every stored fix; while the ring fills, passing fixes are stored but
	 * reported false.
	 */
	public boolean addFix(GpsFix fix) {
		boolean done = true;
		if (isEmpty()) {
			fixes[++lastIndex].copyFrom(fix);
		} else if (!isRecent(fixes[lastIndex], fix)) { // Last fix is too old
														// to be used.
			clear();
			// The stale history is discarded and the new fix starts over at slot 0, accepted
			// without tests.
			fixes[++lastIndex].copyFrom(fix);
		} else {
			if (!passesTimeTest(fixes[lastIndex], fix)) {
				// A time failure rejects the fix; before the ring fills it also discards the
				// history, but a full ring is kept.
				if (!isFull())
					clear();
				return false;
			}

			boolean passes = true;
			// Slots fill from 0 and clear invalidates all of them, so the first invalid slot ends
			// the scan.
			for (int i = 0; i < 5; ++i) {
				if (!fixes[i].isValid())
					break;
				if (!passesDistanceTest(fixes[i], fix)) {
					passes = false;
					break;
				}
			}

			if (passes) {
				lastIndex++;
				// Wraps from 4 to 0, overwriting the oldest fix once all five slots are in use.
				lastIndex %= 5;
				fixes[lastIndex].copyFrom(fix);

				if (isFull()) {
					return done;
				} else
					Logger.log(0, this.getClass().getName(), "oldFixes is not full");
			} else if (!isFull()) {
				// A distance failure drops the fix, and only a ring that is not yet full is
				// cleared.
				clear();
			}
			done = false;
		}
		return done;
	}
}
