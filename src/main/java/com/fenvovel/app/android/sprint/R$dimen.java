package com.fenvovel.app.android.sprint;

/**
 * Empty final class with no members, declaring nothing to use.
 */
public final class R$dimen
{
}
