/*
 * Two int tags, STRING 0 and INT 1, marking a value's type.
 */
package com.cyvolio.adaptation.bean;

public class KeyValueType {
    public static int STRING = 0;
    public static int INT = 1;
}
