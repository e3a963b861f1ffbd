/*
 * Logs uncaught exceptions to a crash file and then passes them to the handler that was the
 * default before it. A crash flows through uncaughtException, which builds a block with time,
 * thread name and id, and stack trace. A background thread appends that block to the log file, the
 * calling thread waits one second, and then the previous handler gets the crash.
 */
package com.telnerex.b2c.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements UncaughtExceptionHandler {

    @SuppressLint("SimpleDateFormat")
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        // Captures whichever handler is default at this moment, so build the instance before
        // installing it as the default.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String crashInfo = buildCrashInfo(thread, ex);
        saveCrashLog(crashInfo);
        defaultHandler.uncaughtException(thread, ex);
    }

    /**
     * Prints the stack trace into memory and decodes it with the platform charset; any exception
     * along the way returns an empty string.
     */
    private String buildCrashInfo(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream baos = null;
        PrintStream printStream = null;
        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            ex.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            sb.append("Time:" + dateFormat.format(new Date()) + " Thread Name:" + thread.getName() + " Thread id:" + thread.getId() + "\n");
            sb.append(new String(data) + "\n");
        } catch (Exception e) {
            return "";
        } finally {
            try {
                if (printStream != null) {
                    printStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
            }
        }
        return sb.toString();
    }

    private void saveCrashLog(final String content) {
        final String fileDir = StorageUtils.getStorageRoot() + "/maimai/log/crash/" + "crash.log";

        final File file = new File(fileDir);

        new Thread(new Runnable() {
            FileWriter fw = null;

            @Override
            public void run() {
                try {
                    // Once past 1 MiB (1048576 bytes) the file is deleted and started again, not
                    // trimmed.
                    if (file.exists() && file.length() > 1024 * 1024) {
                        file.delete();
                    }
                    if (!file.exists()) {
                        File parent = file.getParentFile();
                        parent.mkdirs();
                        file.createNewFile();
                    }
                    // Append mode keeps earlier crashes in the file.
                    fw = new FileWriter(file, true);
                    fw.write(content);
                    fw.flush();
                } catch (IOException e) {
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }).start();

        // Gives the writer thread up to a second before the previous handler runs; the thread is
        // not joined.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

}
