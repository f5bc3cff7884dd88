package com.cyvolio.minotia.system.dot;

/**
 * Plain holder of an action, a cell parameter id and a frequency number.
 */
public class LTELCStatus {
	public int mAction;
	public int mCellParaId;
	public int mUarfcn;
}
