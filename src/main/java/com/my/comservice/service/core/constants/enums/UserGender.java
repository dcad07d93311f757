/*
 * Gender values with integer codes: 0 for unknown, 1 for male and 2 for female.
 */
package com.my.comservice.service.core.constants.enums;

/**
 * 性别
 */
public enum UserGender 
{
	/** 未知 */
	NORMAL(0),
	
	/** 男 */
	MALE (1),
	
	/** 女 */
	FEMALE(2);
	
	private int code;
	
	private UserGender(int c)
	{
		this.code = c;
	}
	
	public int getCode(){
		return this.code;
	}
}
