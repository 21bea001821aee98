/*
 * Holds speech-recognition settings in mutable statics shared across the whole process.
 */
package com.cmcc.price.libs;

/** 语音识别设置: the dialog theme, the recognition domain, the tones and the language. */
public class VoiceConfig {
	/** 对话框主题 */
	public static int DIALOG_THEME = 0;
	/** 识别领域: 搜索 */
	public static int RECOGNITION_PROP = 20000;
	/** 开始、结束和提示音 */
	public static boolean PLAY_START_SOUND = true, PLAY_END_SOUND = false, PLAY_TIPS_SOUND = false;

	private static final String[] LANGUAGES = { "cmn-Hans-CN", "yue-Hans-CN", "en-GB" };
	private static int language = 0;

	/** 0 普通话, 1 粤语, 2 英语 */
	public static void setLanguage(int index) {
		// Stores the index without checking it; anything outside 0 to 2 makes getLanguage throw
		// ArrayIndexOutOfBoundsException.
		language = index;
	}

	public static String getLanguage() {
		// The default index 0 gives the first code in LANGUAGES.
		return LANGUAGES[language];
	}
}
