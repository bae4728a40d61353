package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for RxFFmpeg: runs the command ("ffmpeg", args...) with Debian's /usr/bin/ffmpeg on a
 * background thread and reports ffmpeg's time readings (in microseconds), its exit and its last
 * message to the subscriber on the main thread.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /** The command to run; b(subscriber) starts it. */
    public static class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        public void b(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            Thread thread = new Thread(() -> {
                String last = "";
                int code;
                try {
                    List<String> args = new ArrayList<>(Arrays.asList(command));
                    // Runs the system ffmpeg as a child process, unlike RxFFmpeg, which runs
                    // ffmpeg from its bundled native library.
                    args.set(0, "/usr/bin/ffmpeg");
                    Process process = new ProcessBuilder(args).redirectErrorStream(true)
                            .redirectInput(new File("/dev/null")).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = reader.readLine()) != null; ) {
                        Matcher m = TIME.matcher(line);
                        if (m.find()) {
                            long us = (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                                    + Double.parseDouble(m.group(3))) * 1_000_000);
                            main.post(() -> subscriber.onProgress(0, us));
                        }
                        if (!line.trim().isEmpty()) {
                            last = line.trim();
                        }
                    }
                    code = process.waitFor();
                } catch (Exception e) {
                    code = -1;
                    last = String.valueOf(e);
                }
                String message = last;
                main.post(code == 0 ? subscriber::onFinish : () -> subscriber.onError(message));
            });
            thread.setDaemon(true);
            thread.start();
        }
    }
}
