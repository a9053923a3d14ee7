/*
 * Loads java.util.Properties from a stream or a file, and writes single keys back. Reads never
 * throw: a null stream, a missing file or an I/O error gives what was loaded so far.
 * savePropString reads the whole file, sets one key and stores the whole file again. The test
 * polls loadPropString to see when the SDK has written its statistics.
 */
package com.weibo.game.eversdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Properties from streams and files. What cannot be read gives empty Properties, so callers fall
 * back to their defaults.
 */
public class PropertyUtils {

	public static Properties createFromInputstream(InputStream in) {
		Properties p = new Properties();
		if (in != null) {
			// try-with-resources closes the caller's stream, even on failure, so it can't be
			// reused afterwards.
			try (InputStream stream = in) {
				p.load(stream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return p;
	}

	public static Properties createFromInputstreamWithUtf8(InputStream in) {
		Properties p = new Properties();
		if (in != null) {
			// This form reads UTF-8 text. The stream form above uses Properties' ISO-8859-1
			// reading, with unicode escapes.
			try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				p.load(reader);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return p;
	}

	public static String loadPropString(String path, String key, String defaultValue) {
		return load(path).getProperty(key, defaultValue);
	}

	public static void savePropString(String path, String key, String value) {
		Properties p = load(path);
		p.setProperty(key, value);
		File file = new File(path);
		// getParentFile is null for a bare file name, so path must include a folder.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Properties load(String path) {
		try {
			// A missing file throws FileNotFoundException, an IOException, and so gives empty
			// Properties.
			return createFromInputstream(new FileInputStream(path));
		} catch (IOException e) {
			return new Properties();
		}
	}
}
