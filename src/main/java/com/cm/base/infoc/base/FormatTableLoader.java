/*
 * Reads a text format table, from the supplied stream or from the asset kfmt.dat when none is
 * supplied, into a map keyed by the text before each line's first colon. Each entry keeps that key
 * and the whole line. Any IOException while opening or reading leaves formatTable null, so callers
 * can tell that loading failed.
 */
package com.cm.base.infoc.base;

import android.content.Context;
import android.text.TextUtils;

import com.cm.base.infoc.model.FormatEntry;
import com.cm.base.infoc.util.InfocLog;
import com.cm.base.infoc.util.StringKeyMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FormatTableLoader {
	StringKeyMap<String, FormatEntry> formatTable;

	public FormatTableLoader(Context context, InputStream inputS) {
		InputStream inputStream = null;
		InputStreamReader reader = null;
		BufferedReader bReader = null;
		try {
			if (inputS != null) {
				inputStream = inputS;
			} else {
				inputStream = context.getAssets().open("kfmt.dat");
			}
			reader = new InputStreamReader(inputStream);
			bReader = new BufferedReader(reader);
			parseTable(bReader);
		} catch (IOException e) {
			formatTable = null;
		} finally {
			try {
				if (bReader != null) {
					bReader.close();
				}
				if (inputStream != null) {
					// The supplied stream is closed as well, so the caller cannot reuse it after
					// construction.
					inputStream.close();
				}
			} catch (IOException e) {
				InfocLog.logException(e);
			}
		}
	}

	private void parseTable(BufferedReader reader) throws IOException {
		formatTable = new StringKeyMap<String, FormatEntry>();
		String line;
		while (true) {
			line = reader.readLine();
			if (line != null) {
				// Empty lines and lines without a colon are logged and skipped rather than ending
				// the parse.
				if (TextUtils.isEmpty(line) || line.contains(":") == false) {
					InfocLog.logError("kfmt.dat 文件可能被篡改，请检查");
					continue;
				}
				int idx = line.indexOf(":");
				// Example: the line "12:abc" gives the key "12", and its entry keeps "12:abc" as
				// rawLine.
				String key = line.substring(0, idx);
				FormatEntry entry = new FormatEntry();
				entry.id = key;
				entry.rawLine = line;

				formatTable.put(key, entry);
			} else {
				return;
			}
		}
	}
}
