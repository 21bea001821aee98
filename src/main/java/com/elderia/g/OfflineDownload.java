/*
 * Holds one process-wide download flag and builds every offline-reading address by appending a
 * query fragment to SiteTools.SITE. Callers then add only a type, an id or a cid to the end.
 */
package com.elderia.g;

import android.os.Environment;

import com.elderia.source.SiteTools;

/**
 * The offline download's state and addresses: downloading is true while a download runs;
 * CATEGORY_LIST_URL is the JSON list of a category ("CATEGORY_LIST_URL + type + &subtypeid=id"),
 * IMAGE_BASE_URL the base of images, the others the pages of one item or list, each followed by
 * its id.
 */
public class OfflineDownload {
	/**
	 * Because the field is static, there is one flag for the whole process.
	 */
	public static boolean downloading = false;

	private static final String LIST = SiteTools.SITE + "api.php?ac=offlinelist&type=";
	/**
	 * Every single-item or list address below is VIEW plus its type name; those ending in "&id="
	 * expect the caller to append the id.
	 */
	private static final String VIEW = SiteTools.SITE + "api.php?ac=offlineview&type=";

	public static final String CATEGORY_LIST_URL = LIST;
	public static final String IMAGE_BASE_URL = SiteTools.SITE;
	public static final String NEWS_URL = VIEW + "news&id=";
	public static final String NEWS_LIST_URL = VIEW + "newslist&id=";
	/**
	 * Ends at the type name, so no id is appended.
	 */
	public static final String TOPICS_URL = VIEW + "topics";
	public static final String VIDEO_LIST_URL = VIEW + "videolist&id=";
	public static final String PAPER_URL = VIEW + "paper&id=";
	public static final String PIC_LIST_URL = VIEW + "piclist&id=";
	public static final String TOPIC_URL = VIEW + "topic&id=";
	public static final String VIDEO_URL = VIEW + "video&id=";
	public static final String PAPER_PAGE_URL = VIEW + "paperpage&id=";
	/**
	 * Ends with "&cid=" instead of "&id=", so the caller appends a cid value here.
	 */
	public static final String PAPER_NEWS_URL = VIEW + "papernews&cid=";

	/**
	 * Whether external storage is there to write to.
	 */
	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
