/*
 * Computes an approximate base-10 logarithm of an int using only shifts, adds and two constant
 * tables. The position of the highest set bit picks a starting value from log10Table. Repeated
 * subtraction of fractionTable entries then corrects it toward the exact result; inputs of 1 or
 * less return 0.
 */
package com.fenvovel.dsr.amr.endpointor;

public class Log10Util {
    public final static float fractionTable[] = {
            0.17609125f, 0.096910015f, 0.051152524f, 0.026328938f, 0.013363961f, 0.0067333826f,
            0.0033797408f, 0.0016931581f, 0.000847404f, 0.000423909f, 0.000212006f, 0.000106016f, 5.3011e-05f
    };

    public final static float log10Table[] = {
            0.30103f, 0.60206f, 0.90309f, 1.20412f, 1.50515f,
            1.80618f, 2.10721f, 2.40824f, 2.70927f, 3.0103f,
            3.3113298f, 3.61236f, 3.91339f, 4.21442f, 4.51545f,
            4.81648f, 5.11751f, 5.41854f, 5.7195697f, 6.0206f,
            6.32163f, 6.6226597f, 6.92369f, 7.22472f, 7.5257497f,
            7.82678f, 8.12781f, 8.42884f, 8.72987f, 9.0309f,
            9.33193f
    };

    public static long counter = 0;

    /*
     * Fixed-point base-10 logarithm of x; returns 0 for x <= 1.
     */
    public static float log10(int x) {
        long yy = 0;
        float y = 0;
        if (x > 1) {
            // Shifting into a long keeps all 31 value bits; the largest int reaches bit 60 at
            // most.
            long workS = ((long) x) << 30;
            int j = 30;
            // Finds j, the index of the highest set bit of x. The shift below moves that bit to
            // bit 29, so workS lies in [2^29, 2^30). y starts at (j + 1) times log10 of 2, which
            // is at least log10 x.
            while (j > 0 && (workS & (1l << (j + 30))) == 0) {
                j--;
            }
            workS = workS >> (j + 1);
            y = log10Table[j];
            do {
                int i = 0;
                // Each pass multiplies workS by 1 + 2^-(i+1), using the smallest i that keeps it
                // at or below 2^30 - 1, and subtracts fractionTable[i], the log10 of that factor.
                // For x = 3: j = 1, workS = 805306368 and y = 0.60206. Then i = 1 gives 1006632960
                // and y = 0.50515, and i = 3 brings y near 0.4788, heading for 0.4771.
                for (i = 0; i < fractionTable.length; i++) {
                    yy = workS + (workS >> (i + 1));
                    if (yy <= (1073741823l))
                    {
                        break;
                    }
                }
                if (yy < 1073741823l) {
                    if (i == fractionTable.length) {
                        return y;
                    } else {
                        y -= fractionTable[i];
                        workS = yy;
                    }
                } else {
                    return y;
                }
            } while (true);
        }
        return y;
    }
}
