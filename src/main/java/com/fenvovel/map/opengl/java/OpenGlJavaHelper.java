/*
 * Empty class in the map OpenGL package, with no members.
 */
package com.fenvovel.map.opengl.java;

public class OpenGlJavaHelper {
}
