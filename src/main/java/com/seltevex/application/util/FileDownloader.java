/*
 * Copies the bytes a URL serves into a local file in 8 KB chunks, and try-with-resources closes
 * both streams whether the copy finishes or fails partway.
 */
package com.seltevex.application.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileDownloader {
	/**
	 * Writes what url serves into filePath before it returns, replacing the old contents. A failure
	 * is only logged, and whatever was written stays.
	 */
	public static void download(String url, String filePath) {
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(filePath)) {
			byte[] buffer = new byte[8192];
			int length;
			// read gives -1 only at the end of the stream, and it may fill less than the buffer,
			// so each write covers only the first length bytes.
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
