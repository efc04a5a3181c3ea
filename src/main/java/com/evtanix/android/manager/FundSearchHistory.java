/*
 * One entry of fund search history. HexinFundDataBase re-stamps saveTime whenever an entry is
 * upserted and lists entries by saveTime descending, so the latest search comes first.
 */
package com.evtanix.android.manager;

/**
 * 
 * 
 *         基金搜索历史
 * 
 */

public class FundSearchHistory {
	private String id; // 货币基金代码
	private String name; // 货币基金名
	private String nav; // 当前收益率
	private String rate; // 风险等级
	/**
	 * Milliseconds since the epoch; refreshing it on each upsert moves a repeated search back to
	 * the top.
	 */
	private long saveTime; // 保存时间

	public FundSearchHistory() {

	}

	public FundSearchHistory(String id, String name, String nav, String rate,
			long saveTime) {
		this.id = id;
		this.name = name;
		this.nav = nav;
		this.rate = rate;
		this.saveTime = saveTime;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNav() {
		return nav;
	}

	public String getRate() {
		return rate;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNav(String nav) {
		this.nav = nav;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	@Override
	public String toString() {
		return "FundSearchHistory [id=" + id + ", name=" + name + ", nav="
				+ nav + ", rate=" + rate + ", saveTime=" + saveTime + "]";
	}

}
