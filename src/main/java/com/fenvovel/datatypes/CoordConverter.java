/*
 * Maps an int through two parallel tables by piecewise-linear lookup. lookupScaled treats
 * ReciprocalTable.reciprocals as descending and clamps inputs past either end to the end values of
 * LookupTable.lookupValues. Otherwise it binary-searches for the bracketing pair of entries and
 * interpolates the matching lookupValues. convert only delegates to lookupScaled, and toDegrees is
 * a separate fixed linear rescale.
 */
package com.fenvovel.datatypes;

public abstract class CoordConverter {
	
	private static Object lock = new Object();
	
	public static int lookupScaled(int x) {
	
		int result;
		
		// Clamping at both ends also keeps a + 1 inside the arrays in the interpolating branch.
		if (x >= ReciprocalTable.reciprocals[0]) {

			result = LookupTable.lookupValues[0];
			
		} else if (x <= ReciprocalTable.reciprocals[ReciprocalTable.reciprocals.length - 1]) {
			
			result = LookupTable.lookupValues[LookupTable.lookupValues.length - 1];
			
		} else {
			
			int a = binarySearch(x, 0, ReciprocalTable.reciprocals.length - 1, ReciprocalTable.reciprocals, false);
			
			result = (int) CoordConverter.interpolate(ReciprocalTable.reciprocals[a], LookupTable.lookupValues[a],
					ReciprocalTable.reciprocals[a + 1], LookupTable.lookupValues[a + 1], x, false);

		}
		
		return result;
		
	}
	
	/**
	 * Returns the lower index of the pair bracketing x, halving [min, max] until one step remains;
	 * for descending {100, 80, 60, 40} and x = 70 it narrows to (1, 3), then (1, 2), and returns
	 * 1.
	 */
	private static int binarySearch(int x, int min, int max, int[] values, boolean ascending) {
		
		int result;
		
		if (max - min <= 1) {
			
			result = min;
			
		} else {
			
			int i = (max + min) >> 1;
			
			if (ascending) {
				
				if (x < values[i]) {
					
					result = binarySearch(x, min, i, values, ascending);
											
				} else if (x > values[i]) {
					
					result = binarySearch(x, i, max, values, ascending);				
				} else {
					
					result = i;
					
				}
			} else {

				if (x > values[i]) {
					
					result = binarySearch(x, min, i, values, ascending);
					
				} else if (x < values[i]) {
					
					result = binarySearch(x, i, max, values, ascending);
					
				} else {
					
					result = i;
					
				}
			}
		}
		return result;		
	}
	
	/**
	 * With ascending false, s is truncated toward zero, then s and the next integer away from zero
	 * are each mapped back to an x offset and the closer one wins, ties going to s; for (80, 10),
	 * (60, 20) and x = 70, s = 5 maps back to dv exactly, so 15 is returned.
	 */
	private static long interpolate(int x0, int y0, int x1, int y1, int x, boolean ascending) {
		long result;
		if ((x1 - x0) == 0) {
			result = y0;
		} else {
			int dx = x1 - x0;
			int dy = y1 - y0;
			int dv = x - x0;
			int s;
			int e;
			
			s = (int) ((long) dy * dv / dx);
			
			if (ascending) {

				// plain linear interpolation

				result = s + y0;
				
			} else {

				// determine offset if offset by one
				
				if (s < 0) {
					e = s - 1;
				} else {
					e = s + 1;
				}

				// determine the error using that integer multiple

				int ee = (int) ((long) dx * e / dy);

				int se = (int) ((long) dx * s / dy); // determine multiple error

				result = Math.abs(ee - dv) < Math.abs(se - dv) ? e + y0 : s + y0;
			}
		}
		return result;
	}
	

	/**
	 * The arithmetic runs in long because csoffset is long; x = 2^24 gives -1 and x = 2^25 gives
	 * 17999999.
	 */
	public static int toDegrees(int x) {
		
		final long csoffset = 1 << 24;
		final long csscale = 1 << 25;
		
		return (int) ((((x - csoffset) * 36000000L) / csscale) - 1);
		
	}
	
	public static int convert(int x) {
		
		x = lookupScaled(x);
		
		return x;
	}
	
}
