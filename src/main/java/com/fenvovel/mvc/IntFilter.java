/*
 * Declares one test that accepts or rejects an int value.
 */
package com.fenvovel.mvc;

interface IntFilter {
    boolean accept(int value);
}
