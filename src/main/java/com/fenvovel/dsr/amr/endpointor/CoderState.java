/*
 * Groups the coder's scalar fields, fixed-length history arrays and one instance of each sub-state
 * class. Every array except lsp, and every sub-state, is allocated when the object is built, so a
 * fresh CoderState holds only zeros. lsp starts null and has no array until code assigns one.
 */
package com.fenvovel.dsr.amr.endpointor;

final public class CoderState
{
    protected int excitation[] = new int[2 * 97];
    protected int lsp[];
    protected int pitchLag;
    protected int lspHistory[] = new int[10];
    protected int lspPrevious[] = new int[10];
    protected int frameEnergy;
    protected int gainIndex;
    protected int subframe;
    protected int mode;
    protected int sampleCount;
    protected int lsfQuant[] = new int[9];
    protected int lsfPrev[] = new int[9];

    protected short errorFlag;
    protected short gain1;
    protected short gain2;
    protected short gain3;
    PitchState pitchState = new PitchState();
    GainState gainState = new GainState();
    /**
     * Field names do not match their types here: spectrumState is a HistoryState, lpcState a
     * SpectrumState, filterState a QuantState and historyState a LevelState.
     */
    HistoryState spectrumState = new HistoryState();
    SpectrumState lpcState = new SpectrumState();
    QuantState filterState = new QuantState();
    PredictorState   predictorState = new PredictorState();
    ScaleState scaleState = new ScaleState();
    LevelState historyState  = new LevelState();
    ExcitationState excitationState = new ExcitationState();
}
