/*
 * Holds excitation-related scalars and fixed int arrays of 10, 10, 80, 80 and 8 entries, all zero
 * on creation.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class ExcitationState
{
    int lagMin;
    int lagMax;
    int pitchIndex;
    int gainCodeIndex;
    int sampleIndex;
    short pitchGain;
    short codeGain;
    short pulseCount;
    short pulsePos;
    short signBits;
    short innovation;
    short fixedGain;
    short adaptGain;
    short excitationEnergy;
    short pitchSharp;
    short prevGain;
    int[] pulseAmp   = new int[10];
    int[] pulseIndex   = new int[10];
    int pulseSign[] = new int[80];
    int temp[] = new int[80];
    int sincTable[] = new int[8];
}
