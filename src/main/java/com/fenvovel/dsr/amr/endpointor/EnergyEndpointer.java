/*
 * Reports a frame as active when a running average of RMS values rises more than a margin above a
 * slowly tracking floor. Values below threshold leave all state unchanged and report false.
 */
package com.fenvovel.dsr.amr.endpointor;

public class EnergyEndpointer {
    protected double decayRate = 0.003;
    public double average = 0.0;
    public double minimum = 100.0;
    protected double threshold = 0.001;
    public double hangover = 30.0;

    public EnergyEndpointer(int frames) {
        hangover = (double) frames;
    }

    public boolean detect(double rms) {
        return detectWithHangover(rms, hangover);
    }

    /**
     * The hangover parameter shadows the field; detect passes the field, which the constructor
     * sets to the frame count.
     */
    public boolean detectWithHangover(double rms, double hangover) {
        boolean returnValue;
        if (rms >= threshold) {
            average = (average + rms) / 2;

            if (rms < minimum) {
                minimum = rms;
            } else {
                minimum = minimum + (rms - minimum) * decayRate;
            }
            if (average < minimum) {
                average = minimum;
            }
            // Example with hangover 30: rms 50 from the start gives average 25, minimum 50, then
            // average is raised to 50, so the result is false; a following rms 200 gives average
            // 125 and minimum 50.45, so the difference 74.55 returns true.
            returnValue = ((average - minimum) > hangover);
        } else {
            returnValue = false;
        }
        return returnValue;
    }
}
