/*
 * Runs one command through a shell process and collects what the process prints. SH starts the
 * shell named at construction and feeds it the command on standard input, followed by exit. It
 * drains stderr on a second thread while the calling thread drains stdout. It then waits for the
 * exit value and returns all three in a CommandResult.
 */
package com.solmeno.rootcheck;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs a command in a shell and waits for its output and exit value.
 */
public class ShellCommand {

    /**
     * Shell bound to su, so commands sent through it need an su binary on the device; exec throws
     * IOException when the program cannot be started.
     */
    public final SH su = new SH("su");

    public static class SH {
        private final String shell;

        public SH(String shell) {
            this.shell = shell;
        }

        /**
         * Starts the shell, writes the command to it and waits until it exits.
         */
        public CommandResult runWaitFor(String command) throws IOException, InterruptedException {
            final Process process = Runtime.getRuntime().exec(shell);
            try {
                try (OutputStream in = process.getOutputStream()) {
                    // The appended exit ends the shell after the command. Leaving this try closes
                    // the stream, which sends end of input, so the reads below can reach end of
                    // stream.
                    in.write((command + "\nexit\n").getBytes(StandardCharsets.UTF_8));
                }
                final ByteArrayOutputStream stderr = new ByteArrayOutputStream();
                // stderr is drained on its own thread because a process can block once a pipe
                // buffer fills; reading both streams one after the other here could stall.
                Thread errorReader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        copy(process.getErrorStream(), stderr);
                    }
                });
                errorReader.start();
                ByteArrayOutputStream stdout = new ByteArrayOutputStream();
                copy(process.getInputStream(), stdout);
                int exitValue = process.waitFor();
                // Joining after waitFor makes sure stderr holds all its output before it is turned
                // into a string.
                errorReader.join();
                return new CommandResult(stdout.toString("UTF-8"), stderr.toString("UTF-8"), exitValue);
            } finally {
                // Runs on every exit path, including a stream failure or an interrupt during
                // waitFor or join.
                process.destroy();
            }
        }

        /**
         * Copies in 4096-byte chunks until end of stream; an IOException ends the copy quietly and
         * keeps whatever was read so far.
         */
        private static void copy(InputStream from, ByteArrayOutputStream to) {
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = from.read(buffer)) != -1; ) {
                    to.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // The stream ends with the process.
            }
        }
    }

    public static class CommandResult {
        public final String stdout;
        public final String stderr;
        public final Integer exit_value;

        public CommandResult(String stdout, String stderr, Integer exitValue) {
            this.stdout = stdout;
            this.stderr = stderr;
            this.exit_value = exitValue;
        }
    }
}
