package com.iflytek.util.file;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * The whole file, or null when it cannot be read.
	 */
	public static byte[] readFileBytes(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			byte[] data = new byte[(int) file.length()];
			in.readFully(data);
			return data;
		} catch (IOException e) {
			return null;
		}
	}
}
