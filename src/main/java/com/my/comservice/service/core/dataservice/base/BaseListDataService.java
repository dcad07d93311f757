/*
 * Serves per-owner lists of target ids that are stored through a DAO, paging them in descending
 * target-id order with three Redis caches in front. The first is a bounded sorted set of the
 * highest ids per owner (the hot set), the second a per-owner count string, and the third
 * short-lived byte blobs holding pages already built, keyed by direction, limit and cursor. Writes
 * go to the database first and then adjust the hot set and the count. Reads try the blob, then the
 * hot set, and fill any shortfall from the DAO starting after the last cached id. Subclasses
 * supply only the DAO, and ListDataConfig names the Redis services, key prefixes, set size and
 * expiry times.
 */
package com.my.comservice.service.core.dataservice.base;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.my.basicservcie.INameResourceService;
import com.my.basicservcie.intergration.guice.annotation.ServiceRedis;
import com.my.basicservcie.redis.IRedis;
import com.my.basicservcie.redis.client.BaseShardedJedisPipeline;
import com.my.comservice.service.core.constants.enums.ListAllStrategy;
import com.my.comservice.service.core.dataservice.IListDataService;
import com.my.comservice.utils.CacheUtils;
import com.my.dal.db.IListDao;
import com.my.mycommon.annotation.ProbeClass;
import com.my.mycommon.annotation.ProbeMethod;
import com.my.mycommon.orm.IListEntity;
import com.my.mycommon.utils.BinUtil;
import com.my.mycommon.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单个列表功能的主体数据代理,
 * 过程中通过热点缓存、游标缓存和计数缓存来提升性能。
 */
@ProbeClass
public abstract class BaseListDataService<T extends IListEntity> implements IListDataService<T> {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(BaseListDataService.class);
	/**
	 * Read field by field by every cache helper; changes made later through its setters apply to
	 * the calls that follow.
	 */
	private final ListDataConfig config;
	/**
	 * Resolved into three Redis clients by CacheUtils, one per service name held in config.
	 */
	@Inject @ServiceRedis INameResourceService<IRedis> cacheService;
	/**
	 * Direction tags in the cursor-cache key, so a previous page and a next page from the same
	 * cursor and limit never share a blob.
	 */
	private static final String CURSOR_CACHE_TYPE_PRE = "p";
	private static final String CURSOR_CACHE_TYPE_NEXT = "n";
	/**
	 * Stateless, so one instance is shared for every row conversion.
	 */
	private static final TargetIdObjectToLongFunc IDOBJ_TO_LONG_FUNC = new TargetIdObjectToLongFunc();
	
	
	
	public BaseListDataService(ListDataConfig config) {
		Preconditions.checkArgument(config != null, "list data config must not be null.");
		this.config = config;
	}

	/**
	 * Every database read and write goes through the DAO returned here, and it is fetched again on
	 * each use.
	 */
	protected abstract IListDao<T> getDao();
	
	/**
	 * On success, meaning a returned entity with a positive id, this bumps the owner's cached
	 * count and pushes the target id into the hot set. A null result or one with a non-positive id
	 * leaves the caches untouched and is returned as is.
	 */
	@ProbeMethod
	public T add(T entity){
		// Loads the count into the cache before the insert if it is missing. Otherwise the later
		// INCR would start from an absent key and Redis would store 1 instead of the database
		// count plus one.
		getCount(entity.getOwnerId());
		T savedEntity = addToDB(entity);
		if(savedEntity != null && savedEntity.getId() > 0){
			incrCountCache(savedEntity.getOwnerId());
			addToHotCache(entity.getOwnerId(), entity.getTargetId());
		}
		return savedEntity;
	}
	
	/**
	 * Cache entries are dropped only when the DAO reports exactly one deleted row. A result of 0
	 * or any other count returns false and leaves both caches as they were.
	 */
	@ProbeMethod
	public boolean delete(long ownerId, long targetId){
		int res = deleteFromDB(ownerId, targetId);
		if(res == 1){
			deleteFromCache(ownerId,targetId);
			return true;
		}else{
			return false;
		}
		
	}
	/**
	 * A hit in the hot set answers without touching the database. A miss falls back to the DAO,
	 * whose result counts as present only when it equals 1.
	 */
	@ProbeMethod
	public boolean isExist(long ownerId, long targetId){
		String key = CacheUtils.genCacheKey(config.hotCacheKey, ownerId);
		if(getHotCacheClient().zrevrank(key, String.valueOf(targetId)) != null){
			return true;
		}
		int res = getDao().isExist(ownerId, targetId);
		if(res == 1 ){
			return true;
		}
		return false;
	}

	/**
	 * 获得一个拥有者的所有TargetId,批量查询时用,慎用
	 * @param ownerId:拥有者
	 * @param limit:限制多少个
	 */
	@ProbeMethod
	public List<Long> getListAll(long ownerId,ListAllStrategy strategy,int limit,int total){
		// Nothing is queried when the owner's count is 0, and a strategy the switch does not
		// handle yields the empty list. limit is only the page size for CURSOR_BY_CURSOR.
		List<Long> results = Lists.newArrayList();
		if(getCount(ownerId) > 0){
			switch(strategy){
				case CURSOR_BY_CURSOR:
					getListAllCursorByCursor(results,ownerId,limit);
					break;
				case ALL_IN_ONE:
					getListAllInOne(results,ownerId);
					break;
				default:
					break;
			}
		}
		return results;
	}
	
	
	/**
	 * 在第一页的时候,preCursor 和nextCursor 是不传递的,不是第一页的两者只能传递一个
	 * @param ownerId
	 * @param limit
	 * @param preCursor
	 * @param nextCursor
	 * @return
	 */
	@ProbeMethod
	public List<Long> getListByCursor(long ownerId, int limit,long preCursor,long nextCursor){
		// Returned as is for a non-positive owner or limit and for an owner with no rows; this
		// shared empty list cannot be added to.
		List<Long> results = Collections.emptyList();
		if(ownerId <=0 || limit <=0) {
			return results ;
		}
		int count = getCount(ownerId);
		if(count <= 0 ){ //没有数据
			return results;
		}
		// nextCursor wins when both cursors are positive, and a cursor of 0 or less counts as
		// absent.
		if(nextCursor > 0){
			results = getNext(ownerId, limit, nextCursor);
		}else if(preCursor > 0){
			results = getPre(ownerId, limit, preCursor);
		}else{
			results = getFirst(ownerId, limit);
		}
		return results;
	}
	
	/**
	 * 查找第一页
	 * @param ownerId
	 * @param limit
	 * @return
	 */
	private List<Long> getFirst(long ownerId, int limit) {
		// Reads ranks 0 to limit-1 of the hot set when it holds at least limit ids or the whole
		// list. Otherwise it takes the cached ids and lets the DAO supply the rest after the last
		// one. For example, a cache of 5, a total of 30 and a limit of 20 give ranks 0..4 plus 15
		// rows from getByNextCursor.
		String key = CacheUtils.genCacheKey(config.hotCacheKey,ownerId);
		// Builds the hot set from the database when it is empty, so the size returned matches the
		// ranks read just after.
		int cacheCount = checkAndInitHotCache(ownerId);
		int totalCount = getCount(ownerId);
		List<Long> results = Collections.emptyList();
		if(totalCount == 0){
			return results;
		}
		if(cacheCount < limit && totalCount != cacheCount){
			if(cacheCount > 0){ // 从tagetid 0 到tagetid c -1 ,正序
				results = getListFromHotCache(key,0,cacheCount-1);
				int leftCount = limit - cacheCount;
				long lastCacheTargetId = results.get(results.size()-1);
				//最好使用hsh_tabel 做 merge 排序 下
				List<Object[]> dbDatas = getDao().getByNextCursor(ownerId, leftCount, lastCacheTargetId);
				results.addAll(ListUtil.transform(dbDatas, IDOBJ_TO_LONG_FUNC));
			}
		}else{
			// Also reached when the cache holds every row but fewer than limit. For example, a
			// cache of 8 equal to a total of 8 with a limit of 20 reads ranks 0..19 and returns
			// just the 8 ids.
			results = getListFromHotCache(key, 0, limit -1);	
		}
		return results;
	}
	
	/**
	 * 获得下一页,下一页的参考就是 nextcursor,这个是两个页中的中间位置
	 * nexcursor ,这个参数,第一次是不会传递过来的
	 * @param ownerId
	 * @param limit
	 * @param nextCursor
	 * @return
	 */
	private List<Long> getNext(long ownerId, int limit, long nextCursor) {
		// A stored page for the same owner, limit and cursor is returned directly. null means no
		// blob, which is distinct from an empty page.
		List<Long> results = getListFromCursorCache(CURSOR_CACHE_TYPE_NEXT,ownerId, limit, nextCursor);
		if( results != null){
			return results;
		}
		IRedis hotCacheClient = getHotCacheClient();
		String key = CacheUtils.genCacheKey(config.hotCacheKey, ownerId);		
		// The cursor's rank in the descending hot set tells how many cached ids follow it; null
		// means the cursor id is not in the set.
		Long cursorCacheIndex = hotCacheClient.zrevrank(key, String.valueOf(nextCursor));
		if(cursorCacheIndex == null){// 不在cache中
			List<Object[]> dbDatas = getDao().getByNextCursor(ownerId, limit, nextCursor);
			results = ListUtil.transform(dbDatas, IDOBJ_TO_LONG_FUNC);
			LOGGER.debug(String.format("=== getNext. load from db. o: %s, l: %s, n: %s",ownerId,limit,nextCursor));
		}else{
			results = Collections.emptyList();
			//这个hot cache 当前存在多少个
			int cacheCount = hotCacheClient.zcard(key).intValue();
			int index = cursorCacheIndex.intValue();
			//游标之后 redis 中还可以使用多少个,用来凑下一页的合计个数
			int canUseCacheCount = cacheCount - (index+1);
			if(canUseCacheCount >= limit ){
				results = getListFromHotCache(key,index+1,index+limit);
				LOGGER.debug(String.format("=== getNext. load all from cache. useCacheCount: %s, limit: %s, n: %s",canUseCacheCount,limit,nextCursor));
			}else if(canUseCacheCount  == 0){
				//没办法,就是没办法了要走数据库了
				List<Object[]> dbDatas = getDao().getByNextCursor(ownerId, limit, nextCursor);
				results = ListUtil.transform(dbDatas, IDOBJ_TO_LONG_FUNC);
			}else{// 大于 0 ,小于 limit ,就要取 limit -useCacheCount 个数据跟他们合并一下
				results = getListFromHotCache(key,index+1,cacheCount-1);
				int leftCount = limit - canUseCacheCount;
				long lastCacheTargetId = results.get(results.size() - 1 ); //最后剩余的
				List<Object[]> dbDatas = getDao().getByNextCursor(ownerId, leftCount, lastCacheTargetId);
				results.addAll(ListUtil.transform(dbDatas, IDOBJ_TO_LONG_FUNC));
				LOGGER.debug(String.format("=== getNext. load from db and cache. leftCount: %s, limit: %s, n: %s",leftCount,limit,nextCursor));
			}
		}
		// Pages from the database, the cache or both are all stored as a blob. An empty page is
		// not stored, so the next call for it repeats the lookup.
		setToCursorCache(CURSOR_CACHE_TYPE_NEXT, ownerId, limit, nextCursor, results);
		return results;
	}
	
	/**
	 * 找到上一页的 分页
	 * @param ownerId
	 * @param limit
	 * @param preCursor
	 * @return
	 */
	private List<Long> getPre(long ownerId, int limit, long preCursor) {
		// Builds the previous page in the same descending order as the other pages, checking the
		// 'p' blob first.
		List<Long> results = getListFromCursorCache(CURSOR_CACHE_TYPE_PRE,ownerId,limit, preCursor);
		if(results != null){
			return results;
		}
		
		IRedis hotCacheClient = getHotCacheClient(); 
		String key = CacheUtils.genCacheKey(config.hotCacheKey, ownerId);
		Long cursorCacheIndex = hotCacheClient.zrevrank(key, String.valueOf(preCursor));	
		if(cursorCacheIndex == null){// 不在cache中
			// Rows come back reversed relative to the list, so a reply of ids 11, 12, 13 is turned
			// into 13, 12, 11 before conversion.
			List<Object[]> dbDatas = getDao().getByPreCursor(ownerId, limit, preCursor);
			//数据库返回的顺序与列表顺序相反,这里倒过来
			List<Object[]> revDbDatas = Lists.newArrayList();
			for(int i=dbDatas.size() - 1; i>=0 ;i--){
				revDbDatas.add(dbDatas.get(i));
			}
			results = ListUtil.transform(revDbDatas, IDOBJ_TO_LONG_FUNC);
			LOGGER.debug(String.format("=== getPre. load from db. o: %s, l: %s, n: %s",ownerId,limit,preCursor));
			// Only this database branch stores a blob; a result from the hot set is recomputed
			// from ranks on each call.
			setToCursorCache(CURSOR_CACHE_TYPE_PRE, ownerId, limit, preCursor, results);
		}else{
			int index = cursorCacheIndex.intValue();
			// Reads the limit ids ranked just before the cursor. A negative start is raised to 0
			// in getListFromHotCache, so cursor rank 5 with limit 20 reads ranks 0..4 (5 ids),
			// while cursor rank 0 gives -20..-1, which returns empty.
			results = getListFromHotCache(key,index - limit ,index-1 );
			LOGGER.debug(String.format("=== getPre. load all from cache. count: %s, limit: %s, c: %s",
					results.size(),limit,preCursor));
		}
		
		return results;
	}
	
	/**
	 * A cached value below 0 counts as a miss. So both an absent key (read as -1) and a count left
	 * negative by DECR on an absent key cause a reload from the database.
	 */
	@ProbeMethod
	public int getCount(long ownerId) {
		int count = getCountFromCache(ownerId);
		if (count < 0) {
			count = getCountFromDB(ownerId);
			setCountToCache(ownerId,count);
		}
		return count;
	}

	/**
	 * Each call resolves a client by name; the three client getters differ only in the configured
	 * service name they pass.
	 */
	private IRedis getHotCacheClient(){
		return CacheUtils.getRedisCacheClient(cacheService, config.hotCacheServiceName);
	}
	
	private IRedis getCountCacheClient(){
		return CacheUtils.getRedisCacheClient(cacheService, config.maxCountCacheServiceName);
	}
	
	private IRedis getCursorCacheClient(){
		return CacheUtils.getRedisCacheClient(cacheService,config.cursorCacheServiceName);
	}

	private int getCountFromDB(long ownerId) {
		LOGGER.debug(String.format("=== getCountFromDB. ownerId: %s",ownerId));
		return getDao().getCount(ownerId);
	}
	
	/**
	 * 添加一条数据到db
	 * @param entity
	 * @return
	 */
	private T addToDB(T entity) {
		LOGGER.debug("=== add a entity to db , ownerId = "+entity.getOwnerId()+" targetId = "+entity.getTargetId());
		return getDao().save(entity);
	}
	
	/**
	 * 从DB删除一条数据
	 * @param ownerId
	 * @param targetId
	 * @return
	 */
	private int deleteFromDB(long ownerId, long targetId) {
		LOGGER.debug("=== deleteFromDB , ownerId = "+ownerId+" targetId = "+targetId);
		return getDao().delete(ownerId, targetId);
	}

	/**
	 * 添加到缓存
	 * @param ownerId
	 * @param targetId
	 */
	private void addToHotCache(long ownerId, long targetId) {
		// Reads the set size before the add, building the set if it is empty; that size decides
		// whether one entry is evicted.
		final int hotCacheCount = checkAndInitHotCache(ownerId);
		final String key = CacheUtils.genCacheKey(config.hotCacheKey, ownerId);
		getHotCacheClient().pipelined(new BaseShardedJedisPipeline("BaseListDataService_addToHotCache") {
			@Override
			public void execute() {
				// The score is the target id itself, so the reverse range lists ids from highest
				// to lowest.
				zadd(key, targetId, String.valueOf(targetId));
				if(hotCacheCount >= config.hotCacheSetSize){
					// When the set was already at hotCacheSetSize, rank 0 (the lowest target id)
					// is dropped. With the default of 100, adding a new id to a full set removes
					// the smallest one.
					zremrangeByRank(key, 0, 0);
				}
				// Every add renews the expiry of the whole set.
				expire(key, config.hotCacheTime);
			}
		});
		LOGGER.debug("=== add to hot cache , ownerId = "+ownerId+" targetId = "+targetId);
	}
	
	/**
	 * Returns the hot-set size. When that size is 0, it loads up to hotCacheSetSize rows with
	 * getFirst and adds each row's first column as both score and member. The count returned is
	 * then the number of rows loaded, not a re-read of the set; with no rows it stays 0 and no key
	 * is written.
	 */
	private int checkAndInitHotCache(long ownerId) {
		final String key = CacheUtils.genCacheKey(config.hotCacheKey, ownerId);
		IRedis cacheClient = getHotCacheClient();
		int hotCacheCount = cacheClient.zcard(key).intValue();
		if(hotCacheCount == 0){//缓存中没有数据 
			final List<Object[]> targetIdList = getDao().getFirst(ownerId, config.hotCacheSetSize);
			if(targetIdList != null && targetIdList.size() >0){
				cacheClient.pipelined(new BaseShardedJedisPipeline("BaseListDataService_checkAndInitHotCache"){
					@Override
					public void execute() {
						for(Object[] targetIdArr : targetIdList){
							String targetId = String.valueOf(targetIdArr[0]);
							// The id text is parsed as a double for the score, so member and score
							// describe the same id.
							zadd(key, Double.valueOf(targetId), targetId );
						}
						expire(key, config.hotCacheTime);
					}
				});
				hotCacheCount = targetIdList.size();
			}
    		LOGGER.debug(String.format("=== checkAndInitHotCache. init cache ownerId: %s , count : %s",ownerId,hotCacheCount));
		}else{
    		LOGGER.debug(String.format("=== checkAndInitHotCache. load from cache ownerId: %s, count : %s",ownerId,hotCacheCount));
		}
		return hotCacheCount;
	}
	
	
	/**
	 * INCR and the expiry refresh go in one pipeline, so the count's expiry is renewed on every
	 * increment.
	 */
	private void incrCountCache(long ownerId) {
		final String key = CacheUtils.genCacheKey(config.maxCountCacheKey, ownerId);
		getCountCacheClient().pipelined(new BaseShardedJedisPipeline("BaseListDataService_incrCountCache"){
			@Override
			public void execute() {
				incr(key);
				expire(key, config.maxCountCacheTime);
			}
		});
		LOGGER.debug("=== incr count cache , ownerId = "+ownerId);
	}
	
	/**
	 * Overwrites the count key with the database value and sets its expiry in the same pipeline.
	 */
	private void setCountToCache(long ownerId, final int count) {
		final String key = CacheUtils.genCacheKey(config.maxCountCacheKey, ownerId);
		getCountCacheClient().pipelined(new BaseShardedJedisPipeline("BaseListDataService_setCountToCache"){
			@Override
			public void execute() {
				set(key, String.valueOf(count));
				expire(key, config.maxCountCacheTime);
				
			}
		});
		LOGGER.debug(String.format("=== set count to cache , ownerId = %s, count = %s ",ownerId,count));
	}
	
	/**
	 * Returns -1 when the key is absent or empty; any stored value is parsed as an int.
	 */
	private int getCountFromCache(long ownerId){
		String key = CacheUtils.genCacheKey(config.maxCountCacheKey, ownerId);
		String countCache = getCountCacheClient().get(key);
		int count = -1;
		if( !Strings.isNullOrEmpty(countCache)){
			count = Integer.parseInt(countCache);
			LOGGER.debug(String.format("=== Cache bingo!!!  getCountFromCache. ownerId: %s, index: %s",ownerId,count));
		}
		return count;
	}
	
	/**
	 * 从游标缓存中获取数据
	 * @param type
	 * @param ownerId
	 * @param limit
	 * @param cursor
	 * @return
	 */
	private List<Long> getListFromCursorCache(String type,long ownerId, int limit, long cursor){
		// The key includes direction, limit and cursor, so pages of different sizes or directions
		// from the same cursor are kept apart.
		String cursorKey = CacheUtils.genCacheKey(config.cursorCachekey,ownerId,type,limit,cursor);
		byte[] byteDatas = getCursorCacheClient().get(cursorKey.getBytes());
		if(byteDatas != null){
			LOGGER.debug(String.format("=== Cahce binggo!!!!!  getListFromCursorCache , cursorKey = %s",cursorKey));
			List<Long> results = Lists.newArrayList();
			// Reads one long per 8 bytes at offsets 0, 8, 16 and so on: a 24-byte blob yields
			// three ids, and trailing bytes short of 8 are ignored.
			for(int i=0 ; i<byteDatas.length / Long.BYTES; i++){
				results.add(BinUtil.getLong(byteDatas, i * Long.BYTES));
			}
			return results;
		}else{
			return null;
		}
	}
	
	/**
	 * Packs the ids into 8 bytes each, so 3 ids take 24 bytes, and stores the blob with
	 * cursorCacheTime as expiry. Null or empty lists are skipped.
	 */
	private void setToCursorCache(String type ,long ownerId, int limit, long cursor, List<Long> datas){
		if(datas!=null && datas.size() > 0){
			//sub的值做一个压缩,准备 8 *nums 个字节长度
			final byte[] byteDatas = new byte[datas.size()*Long.BYTES];
			for(int i=0; i<datas.size(); i++){
				long targetId = datas.get(i).longValue();
				BinUtil.putLong(byteDatas, targetId, i * Long.BYTES);
			}
			String cursorKey = CacheUtils.genCacheKey(config.cursorCachekey, ownerId, type,limit,cursor);
			final byte[] byteCursorKey = cursorKey.getBytes();
			IRedis cacheClient = getCursorCacheClient();
			cacheClient.pipelined(new BaseShardedJedisPipeline("BaseListDataService_setToCursorCache"){
				@Override
				public void execute() {
					set(byteCursorKey, byteDatas);
					expire(byteCursorKey, config.cursorCacheTime);
				}
			});
			LOGGER.debug(String.format("=== setToCursorCache , cursorKey = %s",cursorKey));
		}
	}
	
	/**
	 * 从缓存中获取数据列表,请注意!!!
	 * 1.这里的返回的集合不是不能做延伸扩展,不过小心办差
	 * 2.这里的开始和结束坐标是正序的坐标,底层用倒序取出
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	private List<Long> getListFromHotCache(final String key, final int start,final int end){
		// Start and end are ranks in descending order, and each read also renews the set's expiry.
		// Returns the shared immutable empty list when nothing is found, else a new mutable list,
		// so callers that append to the result rely on it being non-empty.
		List<Long> results = Collections.emptyList();
		// Only a range with both bounds negative is rejected. A single negative bound is raised to
		// 0, so start -15 with end 4 reads ranks 0..4.
		if(start < 0 && end < 0){
			return results;
		}
		//倒排时要用 最小坐标了
	    final int processStart = start < 0 ? 0:start;
	    final int processEnd   = end < 0 ?   0:end ;
	    
		List<Object> pipeResults =  getHotCacheClient().pipelined(new BaseShardedJedisPipeline("BaseListDataService_getListFromHotCache") {
			@Override
			public void execute() {
				zrevrange(key, processStart, processEnd);
				expire(key, config.hotCacheTime);
			}
		});
		// 第一个结果就是zset的结果
		@SuppressWarnings("unchecked")
		ArrayList<byte[]> cacheDataSet = (ArrayList<byte[]> )pipeResults.get(0);
		if(cacheDataSet.size() > 0){
			results = Lists.newArrayList();
			for(byte[] cacheData : cacheDataSet){
				//结果一定是要 字符串,这个ID怎么办呢
				results.add(Long.valueOf(new String(cacheData)));
			}
		}
		LOGGER.debug(String.format("=== Cahce binggo!!!!!  getListFromHotCache , key = %s , size = %s , start = %s , end = %s , pcStart = %s, pcEnd = %s", key,results.size(),start,end,processStart,processEnd));
		return results;
	}
	
	/**
	 * 从缓存删除数据,通过默认的counter 策略失效,counter做好相应的回滚。
	 * @param ownerId
	 * @param targetId
	 */
	private void deleteFromCache(long ownerId, long targetId) {
		// Removes the id from the hot set and decrements the count in two separate calls;
		// cursor-cache blobs are left to expire on their own. A DECR on an absent count key leaves
		// -1, which getCount treats as a miss.
		String hotCacheKey = CacheUtils.genCacheKey(config.hotCacheKey, ownerId);
		getHotCacheClient().zrem(hotCacheKey, String.valueOf(targetId));
		String countKey = CacheUtils.genCacheKey(config.maxCountCacheKey, ownerId);
		getCountCacheClient().decr(countKey);
		LOGGER.debug("=== delete from cache , ownerId = "+ownerId+" targetId = "+targetId);
	}
	
	/**
	 * 分批查询 limit 个, 回调查询, 然后装载到底层的list中
	 * @param results
	 * @param ownerId
	 * @param limit
	 */
	private void getListAllCursorByCursor(List<Long> results,	long ownerId,int limit) {
		// Pages with getFirst, then with getNext using each page's last id as the cursor, until a
		// page comes back empty. getNext also writes every page it builds to the cursor cache.
		long nextCursor;
		for (List<Long> res = getFirst(ownerId, limit); res != null && res.size() > 0; res = getNext(ownerId, limit, nextCursor)) {        
        	results.addAll(res);
        	nextCursor = res.get(res.size() - 1);
		}
	}

	/**
	 * 所有数据统一在一起,这样就完事了主动拉数据到底层的集合中
	 * @param results
	 * @param ownerId
	 */
	private void getListAllInOne(List<Long> results, long ownerId) {
		// Takes every cached id at once, then asks the DAO for all rows after the last cached id.
		// With an empty hot set the DAO returns the whole list, and unlike the paged path the hot
		// set is not built first.
		final String key = CacheUtils.genCacheKey(config.hotCacheKey, ownerId);
		Long cacheSize = getHotCacheClient().zcard(key);
		if(cacheSize != null && cacheSize > 0){
			results.addAll(getListFromHotCache(key,0,cacheSize.intValue()-1));
			long cursor = results.get(results.size()-1).longValue();
			List<Object[]> res = getDao().getAllByCursor(ownerId, cursor);
			results.addAll(ListUtil.transform(res, IDOBJ_TO_LONG_FUNC));
		}else{
			List<Object[]> res = getDao().getAll(ownerId);
			results.addAll(ListUtil.transform(res, IDOBJ_TO_LONG_FUNC));
		}
	}
	
	/**
	 * Converts a DAO row to its first column as a Long via toString; a null or empty row becomes
	 * 0.
	 */
	private static final class TargetIdObjectToLongFunc implements Function<Object[],Long> {
		@Override
		public Long apply(@Nullable Object[] input) {
			if(input == null || input.length == 0){
				return 0L;
			}else{
				return Long.valueOf(input[0].toString());
			}
		}
	}

	/**
	 * The outer class reads these settings straight from the fields. The six names and keys are
	 * required, while the set size and expiry times have defaults and setters.
	 */
	public static final class ListDataConfig{
		/**
		 * Caps the hot set: it is the number of rows loaded when the set is built and the size at
		 * which each add evicts the smallest id.
		 */
		private int hotCacheSetSize = 100; //默认100个
		//热点缓存的失效时间
		private int hotCacheTime = 24 * 60 * 60 ; //默认一天
		private String  hotCacheKey;
		private String  hotCacheServiceName;
		//翻页缓存的失效时间.10分钟
		private int cursorCacheTime = 600; //默认10分钟
		private String  cursorCachekey;
		private String  cursorCacheServiceName;
		private String  maxCountCacheKey;
		private String  maxCountCacheServiceName;
		//默认 24小时
		private int maxCountCacheTime = 24 * 60 * 60;
		
		public ListDataConfig(String hotCacheServiceName,String hotCacheKey,
				String maxCountCacheServiceName,String maxCountCacheKey,
				String cursorCacheServiceName,String cursorCacheKey) {
			// Each required string must be non-null and non-empty, else checkArgument throws
			// IllegalArgumentException with the given message.
			Preconditions.checkArgument(!Strings.isNullOrEmpty(hotCacheKey),"hotCacheKey can't empty or null.");
			Preconditions.checkArgument(!Strings.isNullOrEmpty(hotCacheServiceName),"hotCacheServiceName can't empty or null.");
			Preconditions.checkArgument(!Strings.isNullOrEmpty(cursorCacheKey),"cursorCacheKey can't empty or null.");
			Preconditions.checkArgument(!Strings.isNullOrEmpty(cursorCacheServiceName),"cursorCacheServiceName can't empty or null.");
			Preconditions.checkArgument(!Strings.isNullOrEmpty(maxCountCacheKey),"maxCountCacheKey can't empty or null.");
			Preconditions.checkArgument(!Strings.isNullOrEmpty(maxCountCacheServiceName),"maxCountCacheServiceName can't empty or null.");
			this.hotCacheKey = hotCacheKey;
			this.hotCacheServiceName = hotCacheServiceName;
			
			this.cursorCachekey = cursorCacheKey;
			this.cursorCacheServiceName = cursorCacheServiceName;
			
			this.maxCountCacheKey = maxCountCacheKey;
			this.maxCountCacheServiceName = maxCountCacheServiceName;
		}


		public String getMaxCountCacheKey() {
			return maxCountCacheKey;
		}
		public void setMaxCountCacheKey(String maxCountCacheKey) {
			this.maxCountCacheKey = maxCountCacheKey;
		}
		public String getMaxCountCacheServiceName() {
			return maxCountCacheServiceName;
		}
		public void setMaxCountCacheServiceName(String maxCountCacheServiceName) {
			this.maxCountCacheServiceName = maxCountCacheServiceName;
		}
		public int getMaxCountCacheTime() {
			return maxCountCacheTime;
		}

		public void setMaxCountCacheTime(int maxCountCacheTime) {
			this.maxCountCacheTime = maxCountCacheTime;
		}
		public String getHotCacheKey() {
			return hotCacheKey;
		}


		public String getHotCacheServiceName() {
			return hotCacheServiceName;
		}


		public String getCursorCachekey() {
			return cursorCachekey;
		}


		public String getCursorCacheServiceName() {
			return cursorCacheServiceName;
		}


		public int getHotCacheSetSize() {
			return hotCacheSetSize;
		}
		/**
		 * A new size applies to later rebuilds and evictions; sets already in Redis keep their
		 * current size until adds trim them.
		 */
		public void setHotCacheSetSize(int hotCacheSetSize) {
			this.hotCacheSetSize = hotCacheSetSize;
		}
		public int getHotCacheTime() {
			return hotCacheTime;
		}
		public void setHotCacheTime(int hotCacheTime) {
			this.hotCacheTime = hotCacheTime;
		}
		public int getCursorCacheTime() {
			return cursorCacheTime;
		}
		public void setCursorCacheTime(int cursorCacheTime) {
			this.cursorCacheTime = cursorCacheTime;
		}
	}
}
