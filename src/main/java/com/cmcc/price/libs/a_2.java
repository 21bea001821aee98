package com.cmcc.price.libs;

/** 语音识别设置: the dialog theme, the recognition domain, the tones and the language. */
public class a_2 {
	/** 对话框主题 */
	public static int a = 0;
	/** 识别领域: 搜索 */
	public static int c = 20000;
	/** 开始、结束和提示音 */
	public static boolean d = true, e = false, f = false;

	private static final String[] LANGUAGES = { "cmn-Hans-CN", "yue-Hans-CN", "en-GB" };
	private static int language = 0;

	/** 0 普通话, 1 粤语, 2 英语 */
	public static void a(int index) {
		language = index;
	}

	public static String a() {
		return LANGUAGES[language];
	}
}
