package com.evtanix.android.fundtrade.service.update;

/**
 * What to download and where to put it: the file's URL, the folder and the file name.
 */
public class EQSiteInfoBean {
	private String siteURL;
	private String filePath;
	private String fileName;

	public String getSiteURL() {
		return siteURL;
	}

	public void setSiteURL(String siteURL) {
		this.siteURL = siteURL;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
