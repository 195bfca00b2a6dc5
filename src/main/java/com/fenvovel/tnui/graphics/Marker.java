package com.fenvovel.tnui.graphics;

/**
 * A position on the edge of a nine-patch image where a stretch area starts or ends.
 */
class Marker {
    final int x;
    final int y;

    Marker(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
