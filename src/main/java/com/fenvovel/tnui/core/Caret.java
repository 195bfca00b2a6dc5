package com.fenvovel.tnui.core;

/**
 * The type Menu event.
 */
public class Caret {
    private int row;
    private int column;
    /**
     * Written only through setSymbol; nothing here reads it back.
     */
    private char symbol;

    /**
     * Instantiates a new Menu event.
     *
     * @param symbol the row
     * @param index  the column
     */
    public Caret(int symbol, int index) {
        // row takes the first argument and column the second, whatever the parameter names
        // suggest.
        this.row = symbol;
        this.column = index;
    }

    /**
     * Get row.
     *
     * @return the int
     */
    public int getRow() {
        return this.row;
    }

    /**
     * Set symbol.
     *
     * @param symbol the symbol
     */
    public void setSymbol(char symbol) {
        this.symbol = symbol;
    }

    /**
     * Get column.
     *
     * @return the int
     */
    public int getColumn() {
        return this.column;
    }
}
