/*
 * Declares CallInfo as an empty class with no fields or methods.
 */
package com.cyvolio.common;

public class CallInfo {

}
