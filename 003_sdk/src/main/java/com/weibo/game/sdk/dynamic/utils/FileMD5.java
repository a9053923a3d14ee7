/*
 * Hashes a file's contents with MD5, in the same hex format that MD5.md5sum uses.
 */
package com.weibo.game.sdk.dynamic.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMD5 {

	/**
	 * The MD5 of the file's bytes, as 32 lower-case hex digits.
	 */
	public static String getFileMD5String(File file) throws IOException {
		// Streams in 8192-byte chunks so that a large file is never held in memory whole; the
		// stream closes even when reading throws.
		try (InputStream in = Files.newInputStream(file.toPath())) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				digest.update(buffer, 0, count);
			}
			// %032x keeps the leading zeros that the BigInteger form drops.
			return String.format("%032x", new BigInteger(1, digest.digest()));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
