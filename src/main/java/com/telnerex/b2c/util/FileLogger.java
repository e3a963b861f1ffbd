/*
 * Writes and reads plain-text logs, one file per day and level in a fixed external-storage
 * directory. Writing and clearing are gated by the static enabled flag, which initServerConfig
 * sets. Each write opens today's file in append mode, adds a line of timestamp, tab and message,
 * and closes it.
 */
package com.telnerex.b2c.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileLogger {

	private static FileLogger instance = null;

	private static String logDir = Environment.getExternalStorageDirectory() + "/maimai/log/infos/";

	/** 日志开关 */
	public static boolean enabled = false;

	static {
		// Created at class load, so getInstance never returns null.
		instance = new FileLogger();
		// 创建目录
		new File(logDir).mkdirs();
	}

	public static FileLogger getInstance() {
		return instance;
	}

	/**
	 * 添加日志
	 */
	public void writeLog(int level, String msg) {
		if (enabled == false) {
			return;
		}
		try {
			String suffix = "";
			// Levels 0 to 3 map to debug, info, warn and error; any other level leaves the suffix
			// empty, so the file is named by the date alone.
			switch (level) {
			case 0:
				suffix = ".debug";
				break;
			case 1:
				suffix = ".info";
				break;
			case 2:
				suffix = ".warn";
				break;
			case 3:
				suffix = ".error";
				break;
			}
			FileWriter fw = new FileWriter(logDir + CommonUtils.getDateString() + suffix, true);
			fw.write(CommonUtils.getDateTime() + "\t" + msg + "\n");
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取日志
	 */
	public List<String> readLog(int level) {
		// Reading ignores enabled and covers only today's file for the level; a missing file is
		// caught as an IOException and gives an empty list.
		List<String> list = new ArrayList<String>();
		try {
			String suffix = "";
			switch (level) {
			case 0:
				suffix = ".debug";
				break;
			case 1:
				suffix = ".info";
				break;
			case 2:
				suffix = ".warn";
				break;
			case 3:
				suffix = ".error";
				break;
			}
			File f = new File(logDir + CommonUtils.getDateString() + suffix);
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(f));
				String s = null;
				while ((s = br.readLine()) != null) {
					list.add(s);
				}
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 清除日志
	 */
	public void clearLog(int level) {
		if (enabled == false) {
			return;
		}
		try {
			String suffix = "";
			switch (level) {
			case 0:
				suffix = ".debug";
				break;
			case 1:
				suffix = ".info";
				break;
			case 2:
				suffix = ".warn";
				break;
			case 3:
				suffix = ".error";
				break;
			}
			File f = new File(logDir + CommonUtils.getDateString() + suffix);
			// Deletes only today's file for the level, so earlier days stay on disk.
			f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
