// Replaces the unserved FFmpegKit library: runs this machine's ffmpeg (system property ffmpeg.path).
package com.arthenica.ffmpegkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.*;

public final class FFmpegKit {
    private static final List<FFmpegSession> RUNNING = new CopyOnWriteArrayList<>();
    private static final Pattern ARG = Pattern.compile("(\"[^\"]*\"|'[^']*'|[^\\s\"'])+");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(\\.\\d+)?)");

    /** Runs on a background thread; the callbacks (each may be null) come from it. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback complete, LogCallback log,
                                             StatisticsCallback statistics) {
        FFmpegSession s = new FFmpegSession(command);
        RUNNING.add(s);
        Thread t = new Thread(() -> run(s, log, statistics, complete), "ffmpeg");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public static void cancel() {
        for (FFmpegSession s : RUNNING) {
            synchronized (s) {
                s.cancelled = true;
                if (s.process != null) s.process.destroyForcibly();
            }
        }
    }

    private static void run(FFmpegSession s, LogCallback log, StatisticsCallback stat, FFmpegSessionCompleteCallback done) {
        int exit = 1;
        try {
            List<String> args = split(s.getCommand());
            args.addAll(0, Arrays.asList(System.getProperty("ffmpeg.path", "ffmpeg"), "-hide_banner", "-nostdin", "-y"));
            Process p;
            synchronized (s) {
                if (s.cancelled) throw new InterruptedException("cancelled");
                // The library runs ffmpeg inside the app's own process. Here each session is a
                // separate OS process whose stdout is discarded, and only stderr is read, as the
                // source of both the log and the statistics.
                p = s.process = new ProcessBuilder(args).redirectOutput(new File("/dev/null")).start();
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getErrorStream(), "UTF-8"));
            for (String line; (line = r.readLine()) != null; ) { // progress lines end with \r
                s.logs.append(line).append('\n');
                if (log != null) log.apply(new Log(line));
                Matcher m = TIME.matcher(line);
                if (stat != null && m.find()) stat.apply(new Statistics(1000 * (Double.parseDouble(m.group(3))
                        + 60 * (Long.parseLong(m.group(2)) + 60 * Long.parseLong(m.group(1))))));
            }
            exit = p.waitFor();
        } catch (Exception e) {
            s.logs.append(e).append('\n');
        }
        synchronized (s) {
            s.returnCode = new ReturnCode(s.cancelled ? ReturnCode.CANCEL : exit == ReturnCode.CANCEL ? 1 : exit);
        }
        RUNNING.remove(s);
        if (done != null) done.apply(s);
    }

    /** Splits a command line into arguments; double and single quotes group words. */
    static List<String> split(String command) {
        List<String> out = new ArrayList<>();
        for (Matcher m = ARG.matcher(command); m.find(); ) out.add(m.group().replaceAll("\"([^\"]*)\"|'([^']*)'", "$1$2"));
        return out;
    }
}
