package com.fenvovel.tnui.core;

/**
 * The type Menu event: the key of a key event (type 2), which its readers take as the key event too.
 */
public class Caret extends KeyCode {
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
        super(index);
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

    /** The key action (1 down, 3 repeated, ...): the row. */
    public int getAction() {
        return getRow();
    }

    public int getKind() {
        return getRow();
    }

    public int getCategory() {
        return getRow();
    }

    /** The key code: the column. */
    public int getCode() {
        return getColumn();
    }

    public int getKeyCode() {
        return getColumn();
    }

    public int getCommand() {
        return getColumn();
    }

    public int getCommandId() {
        return getColumn();
    }

    /** The character the device key produces. */
    public char getSymbol() {
        return symbol;
    }
}
