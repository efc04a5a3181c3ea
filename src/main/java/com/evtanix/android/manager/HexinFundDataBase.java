/*
 * Reads and writes a user's saved funds, products, rankings, notices and search history in a
 * per-user database, with in-memory lists of favourites in front of it. Each database call first
 * opens the database for the given user id through FinalDb.create with the application context. It
 * stores that handle in the shared static field, so the field holds whichever user's database was
 * opened last. The single-argument getters fill the lists from the database when they are null or
 * empty. The save methods add new items at the front, and the delete and remove methods take items
 * out by id. Callers keep cache and database in step by using these paired methods.
 */
package com.evtanix.android.manager;

import android.content.Context;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.util.AppLog;
import com.evtanix.fund.orm.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

public class HexinFundDataBase {
	
	/**
	 * Shared by every instance and overwritten by each database method, so the static getter
	 * returns the last user's handle.
	 */
	private static FinalDb finalDb = null;
	
	
	public static FinalDb getFinalDb() {
		return finalDb;
	}

	public static void setFinalDb(FinalDb finalDb) {
		HexinFundDataBase.finalDb = finalDb;
	}

	/**
	 * 添加一个方法，在添加一个添加或者从数据库获取数据的方法后，把它存放到集合中，这个集合在用户登入系统，，
	 * 跳转到相关界面的时候，首先查询集合然后再查询数据库
	 */
	public ArrayList collectMoneyFunds = null;
	public ArrayList collectProducts = null;
	/**
	 * Unlike the other lists, this one starts empty rather than null, so addFundInfos works before
	 * any load, while the other add methods do nothing until their list is loaded or set.
	 */
	public ArrayList<FundInfo> fundInfos = new ArrayList<FundInfo>();
	public ArrayList revenueRanks = null;
	public ArrayList dailyFundInfos = null;
	public ArrayList getCollectMoneyFunds() {
		return collectMoneyFunds;
	}

	public ArrayList getCollectProducts() {
		return collectProducts;
	}

	public ArrayList getDailyFundInfos() {
		return dailyFundInfos;
	}

	public ArrayList<FundInfo> getFundInfos() {
		return fundInfos;
	}

	public ArrayList getRevenueRanks() {
		return revenueRanks;
	}

	public void setCollectMoneyFunds(ArrayList collectMoneyFunds) {
		this.collectMoneyFunds = collectMoneyFunds;
	}

	public void setCollectProducts(ArrayList collectProducts) {
		this.collectProducts = collectProducts;
	}

	public void setDailyFundInfos(ArrayList dailyFundInfos) {
		this.dailyFundInfos = dailyFundInfos;
	}

	/**
	 * The list is stored unchecked, so a list holding other types fails only when an element is
	 * read as FundInfo.
	 */
	public void setFundInfos(ArrayList fundInfos) {
		this.fundInfos = fundInfos;
	}

	public void setRevenueRanks(ArrayList revenueRanks) {
		this.revenueRanks = revenueRanks;
	}
	/**
	 * The list built first is discarded, and the query result is returned as is.
	 */
	public List getHomePageNotices(String userid){
		List notices = new ArrayList();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		notices = finalDb.findAll(Notice.class);
		return notices;
		
	}
	/**
	 * Stored account news, newest updateTime first.
	 */
	public List getMyAccountNews(String userid){
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		return finalDb.findAllOrderBy(MyAccountOperation.class, "updateTime DESC");
	}
	/**
	 * The where string goes straight into the query; sorting by saveTime DESC puts the latest
	 * search first, because updateDBFromObject re-stamps history entries on each save.
	 */
	public List getFundSearchHistory(String userid,String where){
		List item = new ArrayList();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		item = (ArrayList) finalDb.findAllSorted(FundSearchHistory.class, "saveTime", "DESC",where);
		return item;
	}
	
	/**
	 * Does nothing if the cache is not loaded, the fund is null or its id is null. Otherwise a new
	 * id goes to index 0: cache [A, B] plus C gives [C, A, B], while adding A again leaves it
	 * unchanged.
	 */
	public void addCollecMoneyFund(MoneyFund moneyFund){
		if(collectMoneyFunds != null && moneyFund!= null && moneyFund.getId() != null){
			for (int index = 0; index < collectMoneyFunds.size(); index++) {
				MoneyFund temp = (MoneyFund)collectMoneyFunds.get(index);
				if(moneyFund.getId().equals(temp.getId())){
					return;
				}
			}
			collectMoneyFunds.add(0,moneyFund);
		}
	}
	
	/**
	 * Follows the same rules for products: skipped without a loaded list or an id, deduplicated by
	 * id, inserted first.
	 */
	public void addCollectProduct(ProductListItem productListItem){
		if(collectProducts != null && productListItem != null && productListItem.getId() != null){
			for (int index = 0; index < collectProducts.size(); index++) {
				ProductListItem product = (ProductListItem)collectProducts.get(index);
				if(productListItem.getId().equals(product.getId())){
					return;
				}	
			}
			
			collectProducts.add(0,productListItem);
		}
	}
	
	public void addFundInfos(FundInfo fundInfo){
		if(fundInfos != null && fundInfo != null && fundInfo.getId() != null){
			for (int index = 0; index < fundInfos.size(); index++) {
				FundInfo temp = fundInfos.get(index);
				if(fundInfo.getId().equals(temp.getId())){
					return;
				}	
			}
			fundInfos.add(0,fundInfo);
		}
	}
	
	/**
	 * Routes by runtime type; RevenueRank, DailyFundInfo and any other type are not cached.
	 */
	public void addObjectToCollects(Object object){
		if(object instanceof MoneyFund){
			addCollecMoneyFund((MoneyFund)object);
		}else if(object instanceof ProductListItem){
			addCollectProduct((ProductListItem)object);
		}else if(object instanceof FundInfo){
			addFundInfos((FundInfo)object);
		}
	}
	
	
	/**
	 * Deletes from the database only; a cached copy stays visible until it is removed or reloaded.
	 */
	public void deleteObjectById(String userid,Class cls,String id){
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		finalDb.deleteById(cls,id);
	}
	/**
	 * 
	 * @param object 要删除的对象在集合中的类型
	 */
	public void deleteObjectById(String userid,Class cls,String id,String object){
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		finalDb.deleteById(cls,id);
		// The last argument is a tag such as "money_fund_list" that picks which cached list loses
		// the id; an unknown tag deletes from the database only.
		removeObjectFromCollects(id,object);
	}
	
	
	/**
	 * Returns the cached list when it has items; otherwise it queries by saveTime and caches the
	 * result. An empty result is cached too, so the next call queries again.
	 */
	public ArrayList getCollectMoneyFunds(String userid){
		ArrayList  lists = getCollectMoneyFunds();
		if(lists != null && lists.size() > 0){
			return lists;
		}
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists = (ArrayList) finalDb.findAllOrderBy(MoneyFund.class, "saveTime");
		setCollectMoneyFunds(lists);
		return lists;
	}
	public ArrayList getCollectProducts(String userid){
		ArrayList  lists = getCollectProducts();
		if(lists != null && lists.size() > 0){
			return lists;
		}
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists = (ArrayList) finalDb.findAllOrderBy(ProductListItem.class, "saveTime");
		setCollectProducts(lists);
		return lists;
	}
	
	/**
	 * Always queries, yet still replaces the daily cache with this filtered result.
	 */
	public ArrayList getDailyFundInfos(String userid,String dayType,String day,String order){
		ArrayList lists = new ArrayList();
		// 按天查询时不使用缓存
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists =  (ArrayList) finalDb.findAllByCondition(DailyFundInfo.class, dayType,day,order);
		setDailyFundInfos(lists);
		return lists;
	}
	/**
	 * Always queries the database. The result becomes the new cache, replacing the list that
	 * addFundInfos inserts into.
	 */
	public ArrayList getFundInfos(String userid){
		ArrayList lists = getFundInfos();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists = (ArrayList) finalDb.findAllOrderBy(FundInfo.class, "saveTime");
		setFundInfos(lists);
		return lists;
	}
	
	/**
	 * Filtered queries leave the cache untouched, unlike the one-argument form.
	 */
	public ArrayList getFundInfos(String userid,String where){
		ArrayList lists = getFundInfos();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists = (ArrayList) finalDb.findAllByWhere(FundInfo.class, where, "saveTime");
		return lists;
	}
	
	public ArrayList getFundInfos(String userid,String where,String order){
		ArrayList lists = getFundInfos();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists = (ArrayList) finalDb.findAllByCondition(FundInfo.class,where, "saveTime",order);
		return lists;
	}
	public ArrayList getFundInfos(String userid,String dayType,String day,String order){
		ArrayList lists = getFundInfos();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists =  (ArrayList)finalDb.findAllByCondition(FundInfo.class, dayType,day,order);
		return lists;
	}
	/**
	 * Runs the same query as getFundInfos(userid, where).
	 */
	public ArrayList getFundInfo(String userid,String where){
		ArrayList lists = getFundInfos();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists = (ArrayList) finalDb.findAllByWhere(FundInfo.class, where, "saveTime");
		return lists;
	}
	
	/**
	 * Reuses the cache when it is non-empty, so after the four-argument overload stores a filtered
	 * result, this call returns that filtered list rather than all rows.
	 */
	public ArrayList getRevenueRanks(String userid){
		ArrayList lists = getRevenueRanks();
		if(lists != null && lists.size() > 0){
			return lists;
		}
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists = (ArrayList) finalDb.findAllOrderBy(RevenueRank.class, "saveTime");
		setRevenueRanks(lists);
		return lists;
	}
	
	public ArrayList getRevenueRanks(String userid,String dayType,String day,String order){
		ArrayList lists = new ArrayList();
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		lists =  (ArrayList) finalDb.findAllByCondition(RevenueRank.class, dayType,day,order);
		setRevenueRanks(lists);
		return lists;
	}
	
	/**
	 * Uses only the class of obj, which must not be null, and passes where as the id value.
	 */
	public Object getObject(String userid,Object obj,String where){
		Object object = null;
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		object = finalDb.findById(where, obj.getClass());
		return object;
	}
	public Object queryObjectById(String userid,Class cls,String id){
		Object object = null;
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		object = finalDb.findById(id, cls);
		return object;
	}
	
	/**
	 * 保存方法，保存之前查询数据库中是否已经有相同的对象，避免重复添加
	 */
	public void saveObjectToDb(String userid,Object object,String field){
		// Looks up the value of field as an id; if a row exists, nothing happens, not even a save
		// time refresh. A new MoneyFund, ProductListItem, FundInfo, RevenueRank or DailyFundInfo
		// is stamped with the current time, saved, then offered to the cache.
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		Object objectFromDB = finalDb.findById(field, object.getClass());
		if(objectFromDB == null){
			if(object instanceof MoneyFund){
				((MoneyFund)object).setSaveTime(System.currentTimeMillis());
			}else if(object instanceof ProductListItem){
				((ProductListItem)object).setSaveTime(System.currentTimeMillis());
			}else if(object instanceof FundInfo){
				((FundInfo)object).setSaveTime(System.currentTimeMillis());
			}else if(object instanceof RevenueRank){
				((RevenueRank)object).setSaveTime(System.currentTimeMillis());
			}else if(object instanceof DailyFundInfo){
				((DailyFundInfo)object).setSaveTime(System.currentTimeMillis());
			}
			finalDb.save(object);
			addObjectToCollects(object);
		}
	}
	
	
	/**
	 * Works like saveObjectToDb but keeps whatever saveTime the object already has.
	 */
	public void saveFundInfoToDB(String userid,Object object,String field){
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		Object objectFromDB = finalDb.findById(field, object.getClass());
		if(objectFromDB == null){
			finalDb.save(object);
			addObjectToCollects(object);
		}
	}
	
	/**
	 * Writes to the database only and does not touch the cached lists.
	 */
	public void updateObject(String userid,Object object){
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		finalDb.update(object);
	}
	
	/**
	 * Upserts: it saves when no row matches field as an id and updates otherwise. A search history
	 * entry is re-stamped first, so its saveTime moves to now either way.
	 */
	public void updateDBFromObject(String userid,Object object,String field){
		Context context = BankFinancingApplication.instance;
		finalDb = FinalDb.create(context,userid,AppLog.isDebug());
		if(object instanceof FundSearchHistory){
			((FundSearchHistory)object).setSaveTime(System.currentTimeMillis());
		}
		Object objectFromDB = finalDb.findById(field, object.getClass());
		if(objectFromDB == null){
			finalDb.save(object);
		}else{
			finalDb.update(object);
		}
	}
	
	/**
	 * Any other tag, or null, is ignored.
	 */
	public void removeObjectFromCollects(String id,String field){
		if("financing_list".equals(field)){
			removeCollectProduct(id);
		}else if("money_fund_list".equals(field)){
			removeCollectMoneyFund(id);
		}else if("fund_info".equals(field)){
			removeFundInfo(id);
		}
	}
	
	/**
	 * Removes only the first cached product with this id; the add methods keep ids unique, but a
	 * list passed to the setter may hold repeats.
	 */
	public void removeCollectProduct(String id){
		if(collectProducts != null && id != null){
			int selectedPrdIndex = -1;
			for (int i = 0; i < collectProducts.size(); i++) {
				String tempId = ((ProductListItem) collectProducts.get(i))
						.getId();
				if (id.equals(tempId)) {
					selectedPrdIndex = i;
					break;
				}
			}
			if (selectedPrdIndex != -1) {
				collectProducts.remove(selectedPrdIndex);
			}
		}
	}
	
	/**
	 * Applies the same first-match removal to money funds.
	 */
	public void removeCollectMoneyFund(String id){
		if(collectMoneyFunds != null && id != null){
			int selectedPrdIndex = -1;
			for (int i = 0; i < collectMoneyFunds.size(); i++) {
				String tempId = ((MoneyFund) collectMoneyFunds.get(i))
						.getId();
				if (id.equals(tempId)) {
					selectedPrdIndex = i;
					break;
				}
			}
			if (selectedPrdIndex != -1) {
				collectMoneyFunds.remove(selectedPrdIndex);
			}
		}
	}
	
	/**
	 * Applies the same first-match removal to fund infos.
	 */
	public void removeFundInfo(String id){
		if(fundInfos != null && id != null){
			int selectedPrdIndex = -1;
			for (int i = 0; i < fundInfos.size(); i++) {
				String tempId = fundInfos.get(i)
						.getId();
				if (id.equals(tempId)) {
					selectedPrdIndex = i;
					break;
				}
			}
			if (selectedPrdIndex != -1) {
				fundInfos.remove(selectedPrdIndex);
			}
		}
	}
	

}
