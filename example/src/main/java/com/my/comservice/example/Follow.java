package com.my.comservice.example;

import com.my.mycommon.orm.IListEntity;

/**
 * One entry of a user's follow list: the owner follows the target.
 */
public class Follow implements IListEntity
{
	private Long id;
	private long ownerId;
	private long targetId;

	@Override
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	@Override
	public long getOwnerId()
	{
		return ownerId;
	}

	public void setOwnerId(long ownerId)
	{
		this.ownerId = ownerId;
	}

	@Override
	public long getTargetId()
	{
		return targetId;
	}

	public void setTargetId(long targetId)
	{
		this.targetId = targetId;
	}
}
