/*
 * A package-private class with no fields, methods or behaviour.
 */
package com.fenvovel.module.preference.carmodel;

class CarModelHelper
{

}
