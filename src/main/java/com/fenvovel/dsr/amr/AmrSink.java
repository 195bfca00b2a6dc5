package com.fenvovel.dsr.amr;

import com.fenvovel.dsr.impl.AbstractDsrJob;
import com.fenvovel.dsr.impl.FrameSink;

/**
 * Forwards each complete AMR frame to the frame sink.
 */
class AmrSink extends AbstractDsrJob {

	private FrameSink sink;

	public AmrSink(FrameSink sink) {
		this.sink = sink;
	}

	@Override
	public void submit(byte[] data) {

		if (sink != null) {
			sink.accept(data);
		}
	}

	@Override
	protected void processChunk(byte[] data, int offset, int length) {

	}
}
