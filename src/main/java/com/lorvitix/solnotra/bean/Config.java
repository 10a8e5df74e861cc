/*
 * Holds the app configuration received as one object: banner pictures, the recharge options and
 * which one to highlight, title strings, advertisements and sharing text. Several getters return
 * defaults instead of null, so callers can use the result directly.
 */
package com.lorvitix.solnotra.bean;

import java.util.ArrayList;
import java.util.List;

public class Config {

	private String bluepic;
	private String redpic;
	
	private int chrgind;
	private List<RechargeInfo> cashlist;
	
	private List<String> titlelist;
	
	private List<Advertisement> adverlist;
	
	// 分享
	private String sharetitle="酷拜单车";
	private String sharesmry="我刚才使用酷拜智行车完成了一段轻松舒适的行程，你也来试试吧！";
	private String sharepic;
	private String wbsharepic;

	/**
	 * Returns an empty string rather than null when no picture is set; redpic has no such guard.
	 */
	public String getBluepic() {
		return bluepic==null?"":bluepic;
	}

	public void setBluepic(String bluepic) {
		this.bluepic = bluepic;
	}

	public String getRedpic() {
		return redpic;
	}

	public void setRedpic(String redpic) {
		this.redpic = redpic;
	}
	
	public List<RechargeInfo> getCashlist() {
		return cashlist;
	}

	public void setCashlist(List<RechargeInfo> cashlist) {
		this.cashlist = cashlist;
	}

	public int getChrgind() {
		return chrgind;
	}

	public void setChrgind(int chrgind) {
		this.chrgind = chrgind;
	}

	public List<String> getTitlelist() {
		return titlelist;
	}

	public void setTitlelist(List<String> titlelist) {
		this.titlelist = titlelist;
	}

	/**
	 * chrgind selects one entry of cashlist. A null list or an index out of range, such as 3 with
	 * a two-item list or any negative value, yields an empty hint.
	 */
	public String getRechargeHint(){
		return cashlist!=null&&chrgind>=0&&chrgind<cashlist.size()
				?cashlist.get(chrgind).getDesc():"";
	}

	/**
	 * When the field is null, returns a new empty list each time, so adding to that result does
	 * not change this object.
	 */
	public List<Advertisement> getAdverlist() {
		return adverlist==null?new ArrayList<Advertisement>():adverlist;
	}

	public void setAdverlist(List<Advertisement> adverlist) {
		this.adverlist = adverlist;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public String getSharesmry() {
		return sharesmry;
	}

	public void setSharesmry(String sharesmry) {
		this.sharesmry = sharesmry;
	}

	public String getSharepic() {
		return sharepic;
	}

	public void setSharepic(String sharepic) {
		this.sharepic = sharepic;
	}

	public String getWbsharepic() {
		return wbsharepic;
	}

	public void setWbsharepic(String wbsharepic) {
		this.wbsharepic = wbsharepic;
	}
	
	/**
	 * Prefixes the share summary with a hashtag-style tag for a microblog post.
	 */
	public String getWeiboDesc(){
		return "#酷拜单车#"+sharesmry;
	}
}
