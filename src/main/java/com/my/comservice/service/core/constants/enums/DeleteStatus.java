/*
 * Marks a record as normal or deleted, stored as the one-byte flag 0 or 1.
 */
package com.my.comservice.service.core.constants.enums;

public enum DeleteStatus 
{
    NORMAL ((byte)0),
    DELETED ((byte)1);
	
	private byte sign;
	private DeleteStatus(byte sign) {
		this.sign = sign;
	}
	public byte getSign() {
		return this.sign;
	}
}
