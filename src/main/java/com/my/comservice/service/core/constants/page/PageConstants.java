/*
 * Default page sizes; the message page size follows the general default of 10.
 */
package com.my.comservice.service.core.constants.page;

public interface PageConstants 
{
	/** 默认每页个数  */
	int DEFAULT_PAGE_NUM = 10;

	/** 每页加载的默认消息数  */
	int MYMSGS_PAGE_NUM = DEFAULT_PAGE_NUM;
}
