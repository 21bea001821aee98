/*
 * Static helpers that read and write whole text files as UTF-8, check whether a path exists, and
 * delete recursively. Errors are swallowed, so callers get "" or nothing instead of an exception.
 */
package com.prirolix.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads and writes the app's small text files. */
public class FileHelper {

	/** The file's text, or "" when it can't be read. */
	public static String readFileStr(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	public static void writeFile(String path, String text) {
		try {
			// Files.write creates or truncates the file, replacing any old content. A missing
			// parent folder makes it fail, and then only the stack trace is printed.
			Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean fileIsExist(String path) {
		return new File(path).exists();
	}

	/** Deletes the file, or the folder with all it holds. */
	public static void deleteDirectory(String path) {
		File f = new File(path);
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		// Children are deleted first because a folder must be empty before its own delete
		// succeeds.
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteDirectory(children[i].getAbsolutePath());
		}
		f.delete();
	}
}
