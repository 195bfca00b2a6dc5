/*
 * Checked exception that carries only a message, passed unchanged to Exception.
 */
package com.fenvovel.app.android.jni;

public class GLEngineException extends Exception
{
    public GLEngineException(String a_message)
    {
        super(a_message);
    }
}
