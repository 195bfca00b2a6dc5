/*
 * A subclass of GuideToneManager that adds no members of its own.
 */
package com.fenvovel.module.preference.guidetone;

public class DefaultGuideToneManager extends
        GuideToneManager
{

}
