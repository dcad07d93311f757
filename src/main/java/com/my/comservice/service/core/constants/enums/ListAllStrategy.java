/*
 * Chooses whether a whole list is read cursor by cursor or in one call.
 */
package com.my.comservice.service.core.constants.enums;

public enum ListAllStrategy 
{
	/** 分次获取直至页尾 */
	CURSOR_BY_CURSOR,
	/** 一次获取所有item */
	ALL_IN_ONE,
}
