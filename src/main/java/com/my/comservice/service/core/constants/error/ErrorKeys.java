/*
 * Integer error codes, with 1 to 3 for general, argument and exception errors, and 1001 and up for
 * data-access errors such as a record that already exists or is missing.
 */
package com.my.comservice.service.core.constants.error;

public final class ErrorKeys 
{
	private ErrorKeys () {}
	
	/** 通用错误 */
	public static final int ERROR = 1;
	public static final int ERROR_ARG = 2;
	public static final int ERROR_EXCEPTION = 3;
	
	/** DAL相关错误 */
	public static final int ERROR_DAL = 1001;
	public static final int ERROR_DB_EXIST = 1002;
	public static final int ERROR_DB_NOTEXIST = 1003;
}
