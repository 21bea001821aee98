package com.elderia.g;

import android.os.Environment;

import com.elderia.source.SiteTools;

/**
 * The offline download's state and addresses: C is true while a download runs; G is the JSON
 * list of a category ("G + type + &subtypeid=id"), H the base of images, the others the pages
 * of one item or list, each followed by its id.
 */
public class a_2 {
	public static boolean C = false;

	private static final String LIST = SiteTools.SITE + "api.php?ac=offlinelist&type=";
	private static final String VIEW = SiteTools.SITE + "api.php?ac=offlineview&type=";

	public static final String G = LIST;
	public static final String H = SiteTools.SITE;
	public static final String I = VIEW + "news&id=";
	public static final String J = VIEW + "newslist&id=";
	public static final String K = VIEW + "topics";
	public static final String L = VIEW + "videolist&id=";
	public static final String M = VIEW + "paper&id=";
	public static final String N = VIEW + "piclist&id=";
	public static final String O = VIEW + "topic&id=";
	public static final String P = VIEW + "video&id=";
	public static final String T = VIEW + "paperpage&id=";
	public static final String U = VIEW + "papernews&cid=";

	/**
	 * Whether external storage is there to write to.
	 */
	public static boolean a() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
